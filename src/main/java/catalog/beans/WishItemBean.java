/*
 * Holds one wish-list item: title, image, id, actual and current price, and optionally size,
 * colour, material and quantity. Values come only from the two constructors, and the class offers
 * no setters.
 */
package catalog.beans;

public class WishItemBean 
{
	String title;
	String imageUrl;
	String itemId;
	String actualPrice;
	String price;
	String color;
	String material;
	String size;
	int quantity;
	
	/**
	 * Note the argument order: size comes before colour and material, while the fields are
	 * assigned in a different order.
	 */
	public WishItemBean(String title, String imageUrl, String itemId,
			String actualPrice, String price, String size, String color, String material, int quantity) {
		super();
		this.title = title;
		this.imageUrl = imageUrl;
		this.itemId = itemId;
		this.actualPrice = actualPrice;
		this.price = price;
		this.color=color;
		this.material=material;
		this.quantity=quantity;
		this.size = size;
	}
	
	/**
	 * The short form leaves size, colour and material null and quantity at 0, so callers of those
	 * getters must allow for that.
	 */
	public WishItemBean(String title, String imageUrl, String itemId,
			String actualPrice, String price) {
		super();
		this.title = title;
		this.imageUrl = imageUrl;
		this.itemId = itemId;
		this.actualPrice = actualPrice;
		this.price = price;
	}

	public String getSize() {
		return size;
	}

	public String getColor() {
		return color;
	}

	public String getMaterial() {
		return material;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getItemId() {
		return itemId;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public String getPrice() {
		return price;
	}
}
