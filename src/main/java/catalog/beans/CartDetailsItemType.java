/*
 * Groups an integer item_type with an Address and a list of Cart_Bean, exposed through getters,
 * setters and a toString that prints all three.
 */
package catalog.beans;

import java.util.ArrayList;

public class CartDetailsItemType {

    private Address address;
    private int item_type;
    private ArrayList<Cart_Bean> cart_been;

    @Override
    public String toString() {
        return "CartDetailsItemType{" +
                "item_type=" + item_type +
                ", address=" + address +
                ", cart_been=" + cart_been +
                '}';
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ArrayList<Cart_Bean> getCart_been() {
        return cart_been;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getCart_been.
     */
    public void setCart_been(ArrayList<Cart_Bean> cart_been) {
        this.cart_been = cart_been;
    }
}
