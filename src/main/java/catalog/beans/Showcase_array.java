/*
 * Holds one showcase item with its image URL, heading, description, id, actual price and special
 * price, all as Strings. It implements Parcelable by writing every field into a Bundle under the
 * string-key constants below and reading them back by the same keys in CREATOR. Because the values
 * are keyed, the write order and the constructor's argument order do not have to match.
 */
package catalog.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Showcase_array implements Parcelable{
    private String actualprice;
    private String imageurl, itemdesc, itemheading, itemid;
    private String special_price;

    /**
     * Argument order is image URL, description, heading, id, actual price, special price.
     * createFromParcel passes values in exactly this order.
     */
    public Showcase_array(String imageurl,
                          String itemdesc,
                          String itemheading,
                          String itemid,

                          String actualprice,
String special_price) {
        this.imageurl = imageurl;
        this.itemdesc = itemdesc;
        this.itemheading = itemheading;
        this.itemid = itemid;
        this.actualprice = actualprice;
        this.special_price = special_price;
    }


    public String getItemdesc() {
        return itemdesc;
    }

    public String getItemid() {
        return itemid;
    }


    public String getItemheading() {
        return itemheading;
    }


    public String getImageurl() {
        return imageurl;
    }


    public String getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public String getActualprice() {
        return actualprice;
    }

    public void setActualprice(String price) {
        this.actualprice = price;
    }

    @Override
    public String toString() {
        return "Showcase_array{" +
                "actualprice='" + actualprice + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", itemheading='" + itemheading + '\'' +
                ", itemdesc='" + itemdesc + '\'' +
                ", itemid='" + itemid + '\'' +
                ", special_price='" + special_price + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Wrapping the fields in a Bundle means the reader looks values up by key instead of
        // relying on write order. A null field is stored as null and read back as null.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageurl);
        bundle.putString(ITEM_HEADING, itemheading);
        bundle.putString(ITEM_DESC, itemdesc);
        bundle.putString(ITEM_ID, itemid);
        bundle.putString(ACTUAL_PRICE, actualprice);
        bundle.putString(SPECIAL_PRICE,special_price);
        dest.writeBundle(bundle);
    }
    /**
     * These keys are shared by writeToParcel and createFromParcel. Renaming one on only one side
     * makes that field come back null.
     */
    public static final String IMAGE_URL = "imageurl";
    public static final String ITEM_HEADING = "itemheading";
    public static final String ITEM_DESC = "itemdesc";
    public static final String ITEM_ID = "itemid";
    public static final String ACTUAL_PRICE = "actualprice";
    public static final String SPECIAL_PRICE = "special_price";


    public static final Creator<Showcase_array> CREATOR = new Creator<Showcase_array>() {
        @Override
        public Showcase_array createFromParcel(Parcel source) {
            // Bundle.getString returns null for a key that is missing, so a bundle without some
            // key still builds an object, just with that field null.
            Bundle bundle = source.readBundle();
            Showcase_array sb = new Showcase_array(
                    bundle.getString(IMAGE_URL), bundle.getString(ITEM_DESC),
                    bundle.getString(ITEM_HEADING), bundle.getString(ITEM_ID),

                    bundle.getString(ACTUAL_PRICE),
                    bundle.getString(SPECIAL_PRICE));
            return sb;
        }

        @Override
        public Showcase_array[] newArray(int size) {
            return new Showcase_array[size];
        }
    };
}
