/*
 * Holds one catalog entry's display data as strings that start out empty: heading, description,
 * image URL and size, ids, prices, flags and an icon code. Callers fill it through one of the
 * positional constructors or the setters and read it back through getters. fromJson copies five of
 * the fields into a JSONObject. Several getters turn a null field back into an empty string, so a
 * setter passed null still reads as "" there.
 */
package catalog.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class Element_Array {
    /**
     * Every field starts as "" so an entry built with the no-argument constructor reads as empty
     * text rather than null. Neither positional constructor sets tag_id, screen_type, is_category,
     * is_navigation or is_specification.
     */
    private String itemheading="", itemdesc="",imageurl="", itemid="",tag_id="",screen_type="",
            parent_id="", is_child_category="",is_category="",is_navigation="",
            actualprice="", special_price="",image_width="", image_height="",
            icomoon_code="",is_specification="";


    /**
     * Leaves every field at its empty-string default, to be filled afterwards through the setters.
     */
    public Element_Array() {

    }

    /**
     * All arguments are positional strings, so a swapped pair such as actualprice and
     * special_price compiles without error; icomoon_code keeps its "" default here.
     */
    public Element_Array(String itemheading, String itemdesc, String imageurl, String itemid, String parent_id, String is_child_category, String actualprice, String special_price, String image_width, String image_height) {
        this.itemheading = itemheading;
        this.itemdesc = itemdesc;
        this.imageurl = imageurl;
        this.itemid = itemid;
        this.parent_id = parent_id;
        this.is_child_category = is_child_category;
        this.actualprice = actualprice;
        this.special_price = special_price;
        this.image_width = image_width;
        this.image_height = image_height;
    }

    /**
     * Same as the ten-argument form, with icomoon_code as the eleventh argument; getIco_moon_code
     * and setIco_moon_code read and write this same field.
     */
    public Element_Array(String itemheading, String itemdesc, String imageurl, String itemid, String parent_id, String is_child_category, String actualprice, String special_price, String image_width, String image_height,String icomoon_code) {
        this.itemheading = itemheading;
        this.itemdesc = itemdesc;
        this.imageurl = imageurl;
        this.itemid = itemid;
        this.parent_id = parent_id;
        this.is_child_category = is_child_category;
        this.actualprice = actualprice;
        this.special_price = special_price;
        this.image_width = image_width;
        this.image_height = image_height;
        this.icomoon_code = icomoon_code;
    }

    public String getTag_id() {return tag_id;}

    public void setTag_id(String tag_id) {this.tag_id = tag_id;}

    public String getIs_specification() {return is_specification;}

    public void setIs_specification(String is_specification) {this.is_specification = is_specification;}

    /**
     * These getters return the raw field with no null check, unlike the item getters further down.
     */
    public String getIs_category() { return is_category;}

    public String getIs_navigation() { return is_navigation;}

    public String getScreen_type() { return screen_type;}

    public void setScreen_type(String screen_type) {this.screen_type = screen_type;}

    public String getIco_moon_code() {return  icomoon_code;}

    public void setIco_moon_code(String ico_moon_code) { this.icomoon_code = ico_moon_code;}

    @Override
    public String toString() {
        // Lists eleven fields; tag_id, screen_type, is_category, is_navigation and
        // is_specification are left out.
        return "Element_Array{" +
                "itemheading='" + itemheading + '\'' +
                ", itemdesc='" + itemdesc + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", itemid='" + itemid + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", is_child_category='" + is_child_category + '\'' +
                ", actualprice='" + actualprice + '\'' +
                ", special_price='" + special_price + '\'' +
                ", image_width='" + image_width + '\'' +
                ", image_height='" + image_height + '\'' +
                ", ico_moon_code='" + icomoon_code + '\'' +
                '}';
    }

    /**
     * The image size getters return the raw field, so a null set here comes back as null, not "".
     */
    public String getImage_width() {
        return image_width;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    /**
     * From here each getter maps a null field to "": after setItemheading(null), getItemheading()
     * returns "".
     */
    public String getItemheading() {return itemheading == null ? "" : itemheading;}

    public void setItemheading(String itemheading) { this.itemheading = itemheading;}

    public String getItemdesc() {return itemdesc == null ? "" : itemdesc;}

    public void setItemdesc(String itemdesc) { this.itemdesc = itemdesc;}

    public String getImageurl() {return imageurl == null ? "" : imageurl;}

    public void setImageurl(String imageurl) { this.imageurl = imageurl;}

    public String getItemid() {return itemid == null ? "" : itemid;}

    public void setItemid(String itemid) { this.itemid = itemid;}

    public String getParent_id() {return parent_id == null ? "" : parent_id;}

    public void setParent_id(String parent_id) { this.parent_id = parent_id;}

    public String getIs_child_category() { return is_child_category == null ? "" : is_child_category;}

    public void setIs_child_category(String is_child_category) { this.is_child_category = is_child_category;}

    public String getActualprice() {return actualprice == null ? "" : actualprice;}

    public void setActualprice(String actualprice) { this.actualprice = actualprice;}

    public String getSpecial_price() {return special_price == null ? "" : special_price;}

    public void setSpecial_price(String special_price) { this.special_price = special_price;}


    /**
     * Copies only heading, id, image URL, description and child-category flag, under keys named
     * like the fields. org.json drops a key whose value is null, so a field set to null is absent
     * from the object rather than empty. A JSONException is printed and whatever was put so far is
     * returned.
     */
    public JSONObject fromJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemheading", itemheading);
            jsonObject.put("itemid", itemid);
            jsonObject.put("imageurl", imageurl);
            jsonObject.put("itemdesc", itemdesc);
            jsonObject.put("is_child_category", is_child_category);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
