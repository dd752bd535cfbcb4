/*
 * Holds the element payload of a catalog component: lists of elements, products, banners,
 * showcases, preferences, main categories, images, special products and item properties. It also
 * holds single-product fields such as title, item id, prices, labels, description and share data.
 * Its own code sets only element_count, element_array, sharedata and prod_title, through the
 * two-argument constructor or setters. Every other field has a getter only and stays null unless
 * filled from outside these methods.
 */
package catalog.beans;

import java.util.ArrayList;

public class Comp_Elements {
    private ArrayList<Product_array> products_array;
    private ArrayList<Element_Array> element_array;
    private String prod_title;
    private ArrayList<ItemProperties> properties;
    private ShareData sharedata;
    private String leftLabel;
    private String rightLabel;
    private String itemid;
    private String price;
    private String actualprice;
    private ArrayList<Main_Catagory> main_category_array;
    private Description description;
    private ArrayList<Banner_Array> banner_array;
    private ArrayList<Showcase_array> showcase_array;
    private ArrayList<Preference_array> preference_array;
    private ArrayList<Productimages_array> images;
    private ArrayList<SpecialProducts> special_products;


    public ArrayList<SpecialProducts> getSpecial_products() {
        return special_products;
    }

    /**
     * element_count is kept as text beside element_array, and nothing here keeps it equal to the
     * list's size.
     */
    private String element_count;

    public Comp_Elements(String element_count, ArrayList<Element_Array> element_array) {
        this.element_count = element_count;
        this.element_array = element_array;
    }

    /**
     * Leaves every field null, so callers of any getter must allow for a null list.
     */
    public Comp_Elements() {

    }


    public String getElement_count() {
        return element_count;
    }

    public void setElement_count(String element_count) {
        this.element_count = element_count;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public ArrayList<Element_Array> getElement_array() {
        return element_array;
    }

    public void setElement_array(ArrayList<Element_Array> element_array) {
        this.element_array = element_array;
    }

    /**
     * Prints only element_count and element_array; the other fields never appear in the output.
     */
    @Override
    public String toString() {
        return "Comp_Elements{" +
                "element_count='" + element_count + '\'' +
                ", element_array=" + element_array +
                '}';
    }

    public ShareData getSharedata() {
        return sharedata;
    }

    public void setSharedata(ShareData sharedata) {
        this.sharedata = sharedata;
    }

    public String getProd_title() {
        return prod_title;
    }

    public void setProd_title(String prod_title) {
        this.prod_title = prod_title;
    }

    public ArrayList<ItemProperties> getProperties() {
        return properties;
    }

    public ArrayList<Banner_Array> getBanner_array() {
        return banner_array;
    }

    public ArrayList<Main_Catagory> getMain_category_array() {
        return main_category_array;
    }
    public ArrayList<Showcase_array> getShowcase_array() {
        return showcase_array;
    }


    public ArrayList<Preference_array> getPreference_array() {
        return preference_array;
    }


    public ArrayList<Product_array> getProducts_array() {
        return products_array;
    }


    public ArrayList<Productimages_array> getImages() {
        return images;
    }

    public String getItemid() {
        return itemid;
    }


    public String getPrice() {
        return price;
    }


    public String getActualprice() {
        return actualprice;
    }

    public String getLeftLabel() {
        return leftLabel;
    }

    public String getRightLabel() {
        return rightLabel;
    }

    public Description getDescription() {
        return description;
    }

}
