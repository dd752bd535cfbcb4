/*
 * Describes one cart line and makes it Parcelable: item id, image, title, prices as text, an int
 * quantity, material, color, size, dimension, a list of quantity choices, a maximum quantity and a
 * cart sequence id. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. The Parcel constructor also needs GlobalState's activity to supply a class loader.
 */
package catalog.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class Cart_Bean implements Parcelable{


    private String itemid;
    private String image;
    private String title;
    private String actualprice;
    private String price;
    private int qty;
    private String material;
    private String color;
    private String size;
    private String dimension;

    private String cart_sequence_id;



    /**
     * quantityArray, max_quantity, cart_sequence_id and dimension are not constructor parameters;
     * they stay null until their setters run or a parcel fills them.
     */
    private ArrayList<Integer> quantityArray;
    private String max_quantity;

    public ArrayList<Integer> getQuantityArray() {
        return quantityArray;
    }

    public void setQuantityArray(ArrayList<Integer> quantityArray) {
        this.quantityArray = quantityArray;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public String getCart_sequence_id() {
        return cart_sequence_id;
    }

    public void setCart_sequence_id(String cart_sequence_id) {
        this.cart_sequence_id = cart_sequence_id;
    }


    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    /**
     * Parameters run actualprice, color, image, itemid, material, price, qty, size, title, which
     * differs from the field order. Callers must pass values in this order; swapping price and
     * actualprice still compiles because both are String.
     */
    public Cart_Bean(String actualprice, String color, String image, String itemid, String material, String price, int qty, String size, String title) {
        this.actualprice = actualprice;
        this.color = color;
        this.image = image;
        this.itemid = itemid;
        this.material = material;
        this.price = price;
        this.qty = qty;
        this.size = size;
        this.title = title;
    }

    /**
     * Leaves every String and the list null and qty at 0.
     */
    public Cart_Bean() {

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemId() {
        return itemid;
    }

    public void setItemId(String itemid) {
        this.itemid = itemid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActualPrice() {
        return actualprice;
    }

    public void setActualPrice(String actualprice) {
        this.actualprice = actualprice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuantity() {
        return qty;
    }

    public void setQuantity(int qty) {
        this.qty = qty;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    // size is only set through the constructor or the parcel
    public void setSize(String size) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen values are written, and the Parcel constructor reads them back in exactly this
        // order. Adding or moving one here needs the same change there, or later values are read
        // from the wrong slots.
        dest.writeString(itemid);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(actualprice);
        dest.writeString(price);
        dest.writeInt(qty);
        dest.writeString(material);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(dimension);
        // writeList records each Integer's type so that readArrayList can rebuild the list; a null
        // list is written as a null marker and reads back as null.
        dest.writeList(quantityArray);
        dest.writeString(cart_sequence_id);
        dest.writeString(max_quantity);
    }

    public static final Parcelable.Creator<Cart_Bean> CREATOR = new Parcelable.Creator<Cart_Bean>() {
        public Cart_Bean createFromParcel(Parcel in) {
            return new Cart_Bean(in);
        }

        public Cart_Bean[] newArray(int size) {
            return new Cart_Bean[size];
        }
    };


    Cart_Bean(Parcel in) {
        itemid = in.readString();
        image = in.readString();
        title = in.readString();
        actualprice = in.readString();
        price = in.readString();
        qty = in.readInt();
        material = in.readString();
        color = in.readString();
        size = in.readString();
        dimension = in.readString();
        // The class loader comes from GlobalState's current activity, so unparcelling throws a
        // NullPointerException if that activity is null.
        quantityArray = in.readArrayList(GlobalState.getInstance().activity.getClassLoader());
        cart_sequence_id = in.readString();
        max_quantity = in.readString();
    }

}
