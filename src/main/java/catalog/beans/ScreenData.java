/*
 * Holds the data for one screen as plain fields with getters and setters, covering its identity
 * (screen, parent, type, tag), display colours and properties, its component list, and shop data
 * such as cart, currencies, orders, address, taxes and coupon. The @SerializedName annotations map
 * snake_case JSON keys onto camelCase fields, and every other field is keyed by its own name. Some
 * fields are public and some are private, and several private ones have only getters. No state is
 * shared, and the methods can be called in any order.
 */
package catalog.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScreenData {


	/**
	 * Public fields like this one can be read or assigned directly as well as through the
	 * accessors below. Both paths touch the same value.
	 */
	public CouponCode coupon_data;
	public ContactDetails contact_details;
	public String name;

	/**
	 * Kept as a String rather than a boolean, so callers compare text. It is not printed by
	 * toString.
	 */
	public String loginEnabled;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginEnabled() {
		return loginEnabled;
	}

	public void setLoginEnabled(String loginEnabled) {
		this.loginEnabled = loginEnabled;
	}

	public ArrayList<AddDetail> adData;
	public String tnc;
	public ArrayList<Cart_Bean> cart;

	public Currency defaultcurrency;
	public ArrayList<Currency> currencies;
	public ArrayList<Main_Catagory> main_category_array;
	/**
	 * From here to order_status the private fields pagination, email, address_status and address
	 * have getters but no setters in this class.
	 */
	private String pagination;
	private String email;
	private String cartcount;
	private String address_status;
	private Address address;
	private String order_status;
	/**
	 * getComp_array returns this same list rather than a copy, so changes a caller makes to it
	 * show up here.
	 */
	public ArrayList<Screen_Component> comp_array;

	@Expose
	@SerializedName("screen_id")
	private String screenId;

	@Expose
	@SerializedName("parent_id")
	private String parentId;

	@Expose
	@SerializedName("screen_type")
	private String screenType;
	@Expose
	private String tag;
	@Expose
	@SerializedName("dirtyflag")
	private String dirtyFlag;
	@Expose
	@SerializedName("server_time")
	private String serverTime;

	@Expose
	@SerializedName("screen_properties")
	private ScreenProperties screenProperties;
	/**
	 * These three colours sit directly on ScreenData, apart from the colour fields in
	 * ScreenProperties. getBackground_color, getFont_color and getDiscount_color read only these
	 * fields.
	 */
	private String background_color;
	private String font_color;
	private String discount_color;
	private PreferedTime prefered_time;

	@Expose
	@SerializedName("profile")
	private Profile profile;
	private String status;
	@Expose
	private List<Order> orders = new ArrayList<Order>();
	private String cart_id;
	private String order_id;
	private String ga_tracking;
	/**
	 * taxes has no accessor and is left out of toString. elements is printed.
	 */
	public Taxes taxes;
	public Comp_Elements elements;
	public ArrayList<AddDetail> getAdData() {
		return adData;
	}

	public void setAdData(ArrayList<AddDetail> adData) {
		this.adData = adData;
	}

	public String getTnc() {
		return tnc;
	}

	public void setTnc(String tnc) {
		this.tnc = tnc;
	}

	public ArrayList<Cart_Bean> getCart() {
		return cart;
	}

	public void setCart(ArrayList<Cart_Bean> cart) {
		this.cart = cart;
	}

	public Currency getDefaultcurrency() {
		return defaultcurrency;
	}

	public void setDefaultcurrency(Currency defaultcurrency) {
		this.defaultcurrency = defaultcurrency;
	}

	public ArrayList<Currency> getCurrencies() {
		return currencies;
	}

	public void setCurrencies(ArrayList<Currency> currencies) {
		this.currencies = currencies;
	}

	public String getPagination() {
		return pagination;
	}

	public String getEmail() {
		return email;
	}

	public String getCartcount() {
		return cartcount;
	}

	public void setCartcount(String cartcount) {
		this.cartcount = cartcount;
	}

	public String getAddress_status() {
		return address_status;
	}

	public Address getAddress() {
		return address;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String orderStatus) {
		order_status = orderStatus;
	}

	public ArrayList<Screen_Component> getComp_array() {
		return comp_array;
	}

	public String getScreenId() {
		return screenId;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public String getParentId() {
		return parentId;
	}

	public String getScreenType() {
		return screenType;
	}

	public String getTag() {
		return tag;
	}

	public String getDirtyFlag() {
		return dirtyFlag;
	}

	public String getServerTime() {
		return serverTime;
	}

	public ScreenProperties getScreenProperties() {
		return screenProperties;
	}

	public Profile getProfile() {
		return profile;
	}

	public String getStatus() {
		return status;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGa_tracking() {
		return ga_tracking;
	}

	public void setGa_tracking(String ga_tracking) {
		this.ga_tracking = ga_tracking;
	}

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	/**
	 * Declared apart from the other fields and has a getter but no setter.
	 */
	private AppProperties app;

	public AppProperties getApp() {
		return app;
	}

	public PreferedTime getPrefered_time() {
		return prefered_time;
	}

	public void setPrefered_time(PreferedTime prefered_time) {
		this.prefered_time = prefered_time;
	}

	/**
	 * The getter's name differs from both the field and setMain_category_array, but both methods
	 * use main_category_array.
	 */
	public ArrayList<Main_Catagory> getCategoryArray() {
		return main_category_array;
	}

	public void setMain_category_array(
			ArrayList<Main_Catagory> main_category_array) {
		this.main_category_array = main_category_array;
	}

	public String getBackground_color() {
		return background_color;
	}

	public String getFont_color() {
		return font_color;
	}

	public String getDiscount_color() {
		return discount_color;
	}

	@Override
	public String toString() {
		// Prints most fields but leaves out loginEnabled, background_color, font_color,
		// discount_color and taxes. Nested objects and lists are printed through their own
		// toString.
		return "ScreenData{" +
				"coupon_data=" + coupon_data +
				", contact_details=" + contact_details +
				", name='" + name + '\'' +
				", comp_array=" + comp_array +
				", adData=" + adData +
				", tnc='" + tnc + '\'' +
				", cart=" + cart +
				", elements=" + elements +
				", currencies=" + currencies +
				", defaultcurrency=" + defaultcurrency +
				", pagination='" + pagination + '\'' +
				", email='" + email + '\'' +
				", cartcount='" + cartcount + '\'' +
				", address_status='" + address_status + '\'' +
				", address=" + address +
				", order_status='" + order_status + '\'' +
				", screenId='" + screenId + '\'' +
				", parentId='" + parentId + '\'' +
				", screenType='" + screenType + '\'' +
				", tag='" + tag + '\'' +
				", dirtyFlag='" + dirtyFlag + '\'' +
				", serverTime='" + serverTime + '\'' +
				", screenProperties=" + screenProperties +
				", profile=" + profile +
				", status='" + status + '\'' +
				", orders=" + orders +
				", cart_id='" + cart_id + '\'' +
				", order_id='" + order_id + '\'' +
				", ga_tracking='" + ga_tracking + '\'' +
				", app=" + app +
				", prefered_time=" + prefered_time +
				'}';
	}

	public CouponCode getCoupon_data() {
		return coupon_data;
	}

	public void setCoupon_data(CouponCode coupon_data) {
		this.coupon_data = coupon_data;
	}

	public ContactDetails getContact_details() {
		return contact_details;
	}

	public void setContact_details(ContactDetails contact_details) {
		this.contact_details = contact_details;
	}
}
