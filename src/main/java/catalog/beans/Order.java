package catalog.beans;

import java.util.List;

/**
 * One of the user's orders; date_added is "yyyy-MM-dd HH:mm:ss" (the list shows the date part).
 */
public class Order {

    private String order_id;
    private String date_added;
    private List<Product> products;

    public String getOrderId() {
        return order_id;
    }

    public String getOrderDate() {
        return date_added;
    }

    public List<Product> getProducts() {
        return products;
    }
}
