/*
 * Describes one main category (image URL, description, heading, id and child-category flag) that
 * can pass through an Android Parcel or be copied into a JSONObject. writeToParcel packs the
 * fields into a Bundle under the public key constants, and CREATOR reads the same keys back. A key
 * renamed in one place breaks the round trip.
 */
package catalog.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_Catagory implements Parcelable {
    /**
     * Shared Bundle keys for writeToParcel and createFromParcel; their values match the key names
     * fromJson writes.
     */
    public static final String IMAGE_URL = "imageurl";
    public static final String ITEM_HEADING = "itemheading";
    public static final String ITEM_DESC = "itemdesc";
    public static final String ITEM_ID = "itemid";
    public static final String IS_CHILD_CATEGORY = "is_child_category";
    private String imageurl, itemdesc, itemid,icomoon,itemheading,is_child_category;

    public String getIcomoon() { return  icomoon;}

    /**
     * Parameter order differs from field order: description comes before heading, and
     * createFromParcel passes them in that order.
     */
    public Main_Catagory(String imageurl, String itemdesc, String itemheading, String itemId, String is_child_category) {
        this.imageurl = imageurl;
        this.itemdesc = itemdesc;
        this.itemheading = itemheading;
        this.itemid = itemId;
        this.is_child_category = is_child_category;
         
    }

    public String getIs_child_category() {
        return is_child_category;
    }

    public void setIs_child_category(String is_child_category) { this.is_child_category = is_child_category;}

    public String getItemheading() {
        return itemheading;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getItemid() {
        return itemid;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // icomoon is not written to the Bundle, so a copy read back from a parcel has it null.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageurl);
        bundle.putString(ITEM_HEADING, itemheading);
        bundle.putString(ITEM_DESC, itemdesc);
        bundle.putString(ITEM_ID, itemid);
        bundle.putString(IS_CHILD_CATEGORY, is_child_category);
        dest.writeBundle(bundle);
    }

    public static final Creator<Main_Catagory> CREATOR = new Creator<Main_Catagory>() {

        @Override
        public Main_Catagory createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            // A key missing from the Bundle reads back as null for that field.
            return new Main_Catagory(bundle.getString(IMAGE_URL), bundle.getString(ITEM_DESC), bundle.getString(ITEM_HEADING), bundle.getString(ITEM_ID), bundle.getString(IS_CHILD_CATEGORY));
        }

        @Override
        public Main_Catagory[] newArray(int size) {
            return new Main_Catagory[size];
        }
    };
    /**
     * Writes five fields under their field names; icomoon is left out, and any null field is
     * dropped from the object.
     */
    public JSONObject fromJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemheading", itemheading);
            jsonObject.put("itemid", itemid);
            jsonObject.put("imageurl", imageurl);
            jsonObject.put("itemdesc", itemdesc);
            jsonObject.put("is_child_category",is_child_category);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
