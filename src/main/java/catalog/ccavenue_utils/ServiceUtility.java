package catalog.ccavenue_utils;

/**
 * Helpers for the payment gateway's form posts.
 */
public class ServiceUtility {

    /** The value itself, or "" for null. */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    /**
     * One "key=value&" pair, value as given (callers encode what needs it and drop the last
     * "&"); a null value gives "".
     */
    public static String addToPostParams(String key, String value) {
        return value == null ? "" : key + "=" + value + "&";
    }
}
