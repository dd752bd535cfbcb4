/*
 * Describes one product attribute: an int type code, a properties type string and its list of
 * values, all set and read through plain accessors.
 */
package catalog.beans;

import java.util.ArrayList;

public class ProductAttributes {
    private int attributeType;
    private String propertiesType;
    private ArrayList<String> values;

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public String getPropertiesType() {
        return propertiesType;
    }

    public void setPropertiesType(String propertiesType) {
        this.propertiesType = propertiesType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setValues runs.
     */
    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "ProductAttributes{" +
                "attributeType=" + attributeType +
                ", propertiesType='" + propertiesType + '\'' +
                ", values=" + values +
                '}';
    }
}
