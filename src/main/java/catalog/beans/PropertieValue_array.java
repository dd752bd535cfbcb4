/*
 * Read-only value of a product property: display text, background colour string and image, all as
 * strings.
 */
package catalog.beans;

public class PropertieValue_array {
    private String  text;
    private String  background_color;
    private String image;

    public String getText() {
        return text;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getImage() {
        return image;
    }
}
