/*
 * Pairs a public list of Screen_Component entries with one Comp_Elements, with no accessors.
 */
package catalog.beans;

import java.util.ArrayList;

public class DetailScreen_data {
    public ArrayList<Screen_Component> comp_array;
    public Comp_Elements elements;
}
