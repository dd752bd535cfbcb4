package catalog.beans;

/**
 * A line of an order; every value is text, as the order list shows it.
 */
public class Product {

    private String name;
    private String price;
    private String quantity;
    private String status;
    private String image;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }
}
