/*
 * Read-only image entry for a product: URL, item name, and width and height strings, with the size
 * defaulting to "".
 */
package catalog.beans;

public class Productimages_array {

    private String imageurl;
    private String itemname;
    private String image_width = "",image_height = "";

    public String getItemname() {
        return itemname;
    }

    public String getImage_width() {
        return image_width;
    }
    public String getImage_height() {
        return image_height;
    }

    public String getImageurl() {
        return imageurl;
    }
}
