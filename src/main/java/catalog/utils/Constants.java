package catalog.utils;

/**
 * Constants of the catalogue: the state of a quick add-to-cart, the rows of the checkout list and
 * the requests to the app's server.
 */
public class Constants {

    public static final int REQUEST_NOT_STARTED = 0;
    public static final int REQUEST_IN_PROGRESS = 1;
    public static final int REQUEST_COMPLETED = 2;

    /**
     * Row types of the checkout list; CartDetailsNewAdapter switches on the same values.
     */
    public enum CartDetailViewType {
        TYPE_ADDRESS(1), TYPE_PREFERED_TIME_SLOTS(2), TYPE_ORDERSUMMARY(3);

        private final int viewType;

        CartDetailViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * One request each: the tag names it in Volley's queue and in error messages, and the path is
     * appended to the server's base URL. The README lists the paths under "Server paths".
     */
    public enum RequestParam {
        LAUNCH_DATA("launchData", "catalog/launch"),
        GET_CATALOG_APPBASICS("catalogAppBasics", "catalog/app_basics"),
        SCREEN_DETAIL("screenDetail", "catalog/categories"),
        VIEWPRODUCTS("viewProducts", "catalog/products"),
        VIEWTAGPRODUCT("viewTagProducts", "catalog/tag_products"),
        PRODUCT_DETAILS("productDetails", "catalog/product"),
        GET_SEARCH_RESULTS("searchResults", "catalog/search"),
        GET_CART_ITEMS("cartItems", "catalog/cart"),
        ADD_TO_CART("AddToCart", "catalog/cart/add"),
        UPDATE_QUANTITY("updateQuantity", "catalog/cart/update"),
        DELETE_FROM_CART("deleteFromCart", "catalog/cart/delete"),
        PROMO_CODE_API("promoCode", "catalog/promo_code"),
        FETCH_ADDRESS("fetchAddress", "catalog/address"),
        UPDATE_ADDRESS("updateAddress", "catalog/address/update"),
        PLACE_ORDER("placeOrder", "catalog/order/place"),
        CONFIRM_ORDER("confirmOrder", "catalog/order/confirm"),
        MY_ORDER("myOrders", "catalog/orders"),
        GET_PROFILE("getProfile", "catalog/profile"),
        UPDATE_PROFILE("updateProfile", "catalog/profile/update"),
        LOGIN("login", "catalog/login"),
        SIGN_UP("signUp", "catalog/sign_up"),
        FORGOT_PASSWORD("forgotPassword", "catalog/forgot_password"),
        SEND_PUSH_TOKEN("pushToken", "catalog/push_token"),
        GET_UPDATED_SCREENDATA("updatedScreenData", "catalog/screen"),
        CONTACT_US("contactUs", "catalog/contact_us"),
        FEEDBACK("feedback", "catalog/feedback"),
        REPORT_MISCONDUCT("reportMisconduct", "catalog/report_misconduct");

        private final String requestTag;
        private final String postFixUrl;

        RequestParam(String requestTag, String postFixUrl) {
            this.requestTag = requestTag;
            this.postFixUrl = postFixUrl;
        }

        public String getRequestTag() {
            return requestTag;
        }

        public String getOnlyPostFixUrl() {
            return postFixUrl;
        }
    }
}
