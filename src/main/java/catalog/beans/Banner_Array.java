/*
 * Holds one banner entry of four strings, fixed at construction because there are no setters. It
 * parcels itself by packing the strings into a Bundle under the four key constants.
 */
package catalog.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Banner_Array implements Parcelable {
    public static final Parcelable.Creator<Banner_Array> CREATOR = new Parcelable.Creator<Banner_Array>() {
        public Banner_Array createFromParcel(Parcel parcel) {
            // Values are read by key, so the order writeToParcel puts them in (heading before
            // description) does not need to match the order here.
            Bundle bundle = parcel.readBundle();
            // Arguments must follow the constructor's order: image URL, description, heading, then
            // id.
            return new Banner_Array(bundle.getString(IMAGE_URL), bundle.getString(ITEM_DESC), bundle.getString(ITEM_HEADING), bundle.getString(ITEM_ID));
        }

        public Banner_Array[] newArray(int i) {
            return new Banner_Array[i];

        }
    };
    /**
     * These keys name the Bundle entries on both write and read; a key absent from the Bundle
     * reads back as null.
     */
    public static final String IMAGE_URL = "imageurl";
    public static final String ITEM_DESC = "itemdesc";
    public static final String ITEM_HEADING = "itemheading";
    public static final String ITEM_ID = "itemid";
    private String imageurl;
    private String itemdesc;
    private String itemheading;
    private String itemid;

    public String getImageurl() {
        return this.imageurl;
    }

    public String getItemheading() {
        return this.itemheading;
    }

    public String getItemdesc() {
        return this.itemdesc;
    }

    public String getItemid() {
        return this.itemid;
    }

    public int describeContents() {
        return 0;
    }

    public Banner_Array(String imageurl, String itemdesc, String itemheading, String itemid) {
        this.imageurl = imageurl;
        this.itemdesc = itemdesc;
        this.itemheading = itemheading;
        this.itemid = itemid;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, this.imageurl);
        bundle.putString(ITEM_HEADING, this.itemheading);
        bundle.putString(ITEM_DESC, this.itemdesc);
        bundle.putString(ITEM_ID, this.itemid);
        parcel.writeBundle(bundle);
    }
}
