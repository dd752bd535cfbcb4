/*
 * Holds one preference entry (image URL, heading, description, id and child-category flag) that
 * can cross an Android Parcel. writeToParcel stores the fields in a Bundle under private keys that
 * createFromParcel reads back, so both sides must keep the same key set.
 */
package catalog.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Preference_array implements Parcelable {
    private String imageurl,itemheading, itemdesc,itemid,is_child_category;
    /**
     * These Bundle keys are private to this class and differ from those of Main_Catagory, for
     * example image_url rather than imageurl.
     */
    private static final String IMAGE_URL = "image_url";
    private static final String ITEM_HEADING = "item_heading";
    private static final String ITEM_DESC = "item_desc";
    private static final String ITEM_ID = "item_id";
    private static final String IS_CHILD_CATEGORY = "is_child_category";


    public String getIs_child_category() {
        return is_child_category;
    }

    public void setIs_child_category(String is_child_category) {
        this.is_child_category = is_child_category;
    }

    /**
     * Description comes before heading in the argument list, and createFromParcel keeps that
     * order.
     */
    public Preference_array(String imageurl, String itemdesc, String itemheading, String itemid, String is_child_category) {

        this.imageurl = imageurl;
        this.itemdesc = itemdesc;
        this.itemheading = itemheading;
        this.itemid = itemid;
        this.is_child_category = is_child_category;
    }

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
        // The whole entry travels as one Bundle of strings, which is why describeContents returns
        // 0.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageurl);
        bundle.putString(ITEM_HEADING, itemheading);
        bundle.putString(ITEM_DESC, itemdesc);
        bundle.putString(ITEM_ID, itemid);
        bundle.putString(IS_CHILD_CATEGORY, is_child_category);
        dest.writeBundle(bundle);
    }

    public static final Creator<Preference_array> CREATOR = new Creator<Preference_array>() {
        @Override
        public Preference_array createFromParcel(Parcel source) {
            // A key absent from the Bundle reads back as null, so a round trip keeps nulls as
            // nulls.
            Bundle bundle = source.readBundle();
            return new Preference_array(bundle.getString(IMAGE_URL), bundle.getString(ITEM_DESC), bundle.getString(ITEM_HEADING), bundle.getString(ITEM_ID), bundle.getString(IS_CHILD_CATEGORY));
        }

        @Override
        public Preference_array[] newArray(int size) {
            return new Preference_array[size];
        }
    };
}
