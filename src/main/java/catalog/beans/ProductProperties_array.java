/*
 * Read-only group of property values under one heading, with a position and an int properties
 * type.
 */
package catalog.beans;

import java.util.ArrayList;

public class ProductProperties_array {

    private String heading_text;
    private ArrayList<PropertieValue_array> values;
    private int pos;
    private int propertiesType;
    public int getPos() {return pos;}
    public int getPropertiesType() {return propertiesType;}

    public String getHeading_text() {
        return heading_text;
    }

    public ArrayList<PropertieValue_array> getValues() {

        return values;
    }
}
