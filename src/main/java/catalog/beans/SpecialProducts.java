/*
 * Carries a titled group of element entries with a count and a component type. Its package-private
 * fields can be read only through getters.
 */
package catalog.beans;

import java.util.ArrayList;

public class SpecialProducts {

    String title;
    String element_count;
    ArrayList<Element_Array> element_array;
    String comp_type;

    public String getComp_type() {
        return comp_type;
    }

    public String getTitle() {
        return title;
    }

    public String getElement_count() {
        return element_count;
    }

    public ArrayList<Element_Array> getElement_array() {
        return element_array;
    }
}
