/*
 * Holds the current color, size and material choice in static fields, so one selection is shared
 * by all callers until it is overwritten; each starts null. SelectionClickListener writes the
 * color.
 */
package catalog.beans;

public class AdapterItemSelection {

    private static String color;
    private static String size;
    private static String material;

    public static String getColor() {
        return color;
    }

    public static void setColor(String color) {
        AdapterItemSelection.color = color;
    }

    public static String getSize() {
        return size;
    }

    public static void setSize(String size) {
        AdapterItemSelection.size = size;
    }

    public static String getMaterial() {
        return material;
    }

    public static void setMaterial(String material) {
        AdapterItemSelection.material = material;
    }

}
