/*
 * Describes one product for a listing (image URL, heading, description, id, actual price, price
 * and discount, plus wishlist and cart flags) that can cross an Android Parcel. writeToParcel
 * packs seven fields into a Bundle under the public key constants, and CREATOR rebuilds the object
 * from the same keys.
 */
package catalog.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Product_array implements Parcelable {
    public static final String IMAGE_URL= "imageurl";
    public static final String ITEM_HEADING= "itemheading";
    public static final String ITEM_DESC= "itemdesc";
    public static final String ITEM_ID = "itemid";
    public static final String ACTUAL_PRICE = "actualprice";
    public static final String PRICE ="price";
    public static final String DISCOUNT ="discount";
    /**
     * addedToWishlist and addedToCart are set only through their setters and are not written to
     * the parcel, so a parcelled copy has them null.
     */
    private String imageurl, itemheading, itemdesc,itemid,actualprice,price,discount,addedToWishlist,addedToCart;

    public String getAddedToCart() {return addedToCart;}

    public void setAddedToCart(String addedToCart) { this.addedToCart = addedToCart;}

    public String getAddedToWishlist() { return addedToWishlist;}

    public void setAddedToWishlist(String addedToWishlist) { this.addedToWishlist = addedToWishlist;}

    public String getDiscount() {return discount;}

    public void setDiscount(String discount) {this.discount = discount;}

    /**
     * Argument order is image URL, description, heading, id, actual price, price, discount;
     * createFromParcel passes the Bundle values in this order.
     */
    public Product_array(String imageurl, String itemdesc, String itemheading, String itemid ,String actualprice,String price,String discount) {
        this.imageurl = imageurl;
        this.itemdesc = itemdesc;
        this.itemheading = itemheading;
        this.itemid = itemid;
        this.actualprice = actualprice;
        this.price = price;
        this.discount = discount;
    }


    public String getImageurl() {
        return imageurl;
    }

    public String getItemheading() {
        return itemheading;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getActualprice() {
        return actualprice;
    }

    public String getPrice() {
        return price;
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
        // Keys come from the public constants, so a renamed key must change here and in
        // createFromParcel together.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL,imageurl);
        bundle.putString(ITEM_HEADING,itemheading);
        bundle.putString(ITEM_DESC,itemdesc);
        bundle.putString(ITEM_ID,itemid);
        bundle.putString(ACTUAL_PRICE, actualprice);
        bundle.putString(PRICE, price);
         bundle.putString(DISCOUNT, discount);
        dest.writeBundle(bundle);
    }

    public static final Creator<Product_array> CREATOR = new Creator<Product_array>() {

        @Override
        public Product_array createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            // A key absent from the Bundle gives null for that field.
            return new Product_array(bundle.getString(IMAGE_URL), bundle.getString(ITEM_DESC), bundle.getString(ITEM_HEADING), bundle.getString(ITEM_ID),bundle.getString(ACTUAL_PRICE),bundle.getString(PRICE),bundle.getString(DISCOUNT));
        }

        @Override
        public Product_array[] newArray(int size) {
            return new Product_array[size];
        }
    };
}
