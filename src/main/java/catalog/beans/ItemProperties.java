/*
 * Read-only holder of one item property: its title, type and values, each kept as a single string.
 */
package catalog.beans;

public class ItemProperties {

    String property_title;
    String property_type;
    String values;


    public String getProperty_title() {
        return property_title;
    }

    public String getProperty_type() {
        return property_type;
    }

    public String getValues() {
        return values;
    }
}
