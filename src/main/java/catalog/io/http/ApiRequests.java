/*
 * Builds requests to the app's server and queues them on a Volley RequestQueue. Each public
 * sending method does the same steps: it fills a parameter map with the keys for its endpoint,
 * wraps that map in an HttpRequests object for a Constants.RequestParam, and tags the request with
 * that endpoint's tag. It then cancels any pending request with the same tag, queues the new one
 * and reports it to the caller's AppRequest. The constructor seeds the map with keys most calls
 * share and obtains the queue and a shared ApiErrorListener. The map belongs to the instance and
 * most methods only add to it, so keys from one call stay for the next call on the same object,
 * while five methods clear it and rebuild their own set.
 */
package catalog.io.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import catalog.beans.Cart_Bean;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.android.volley.RequestQueue;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request class to make api call
 *
 */
public class ApiRequests {

    public static final String PREFERENCES_FILE = "CatalogPreference";
    /**
     * Endpoint of the most recent request built by this instance. Each sending method overwrites
     * it first, and its tag then names the request for cancelling. Methods that take a
     * requestParam argument assign the field but read the argument, which shadows it and holds the
     * same value.
     */
    Constants.RequestParam requestParam;
    private static ApiRequests apiRequests = null;
    /**
     * Parameter map for every call on this instance. The constructor seeds it, and most methods
     * add or overwrite keys and hand this same map object to HttpRequests. Keys set by an earlier
     * call, such as category_id, offset or cart_data, are still present in later requests from the
     * same instance until one of the clearing methods empties the map.
     */
    private Map<String, String> mParams;
    /**
     * Queue obtained in the constructor from the global activity. reportAbuse,
     * getUpdatedScreenData, getLoginAppLogo and helpAndFeedback replace it with the queue for the
     * Context they receive, and the instance keeps that replacement for all later calls.
     */
    private RequestQueue mRequestQueue;
    /**
     * Failure listener created once per instance with a reference back to this object. Every
     * method that does not clear the map, plus getCatalogAppBaics, calls setRequest on it with its
     * newest request before queueing. The four methods that swap the queue build their own
     * listener instead.
     */
    private final ApiErrorListener error;

    /**
     * Creates a new instance on every call rather than returning a cached one. Each caller
     * therefore starts with a freshly seeded parameter map, a fresh error listener and the queue
     * for the current global activity.
     */
    public static ApiRequests getInstance() {
        return new ApiRequests();
    }

    /**
     * Seeds the shared keys and acquires the queue. It dereferences CatalogueGlobalSinglton,
     * GlobalState and GlobalState's database directly, so those must already be set up before any
     * instance is created, or construction throws.
     */
    public ApiRequests() {

        // On a newly constructed object the field has no initializer and is still null, so this
        // path always creates the map.
        if (mParams == null) {
            mParams = new HashMap<>();
        } else {
            mParams.clear();
        }
        // Default app_id from the catalogue singleton. Most methods overwrite it with
        // GlobalState's apiKey. The launch, screen, product, search, feedback, push-token,
        // multiple-address and promo calls send this value unless an earlier call on the same
        // instance already overwrote it.
        mParams.put("app_id", CatalogueGlobalSinglton.getInstance().appId);
        Log.e("###appid", CatalogueGlobalSinglton.getInstance().appId);

        // Device id is derived from the global activity here. The four methods that clear the map
        // and rebuild it with the full common set instead send GlobalState's stored deviceId.
        mParams.put("device_id", Utility.getDeviceID(GlobalState.getInstance().activity));
        Log.e("###device_id", Utility.getDeviceID(GlobalState.getInstance().activity));

        mParams.put("app_version", Utility.APP_VERSION);

        mParams.put("api_version", Utility.API_VERSION);
        mParams.put("platform", Utility.PLATFORM);
        // Database token sent under auth_token. logout replaces it with the token kept in shared
        // preferences. The clearing methods send the database token under the key authToken
        // instead, and contactUs adds authToken beside this key.
        mParams.put("auth_token", GlobalState.getInstance().database.getAuthToken());

        // Queue is looked up through RequestManager using the global activity, not any Context
        // passed to the sending methods.
        mRequestQueue = RequestManager.getnstance(GlobalState.getInstance().activity);
        // Passing this lets the listener reach back to the instance that built the failed request.
        this.error = new ApiErrorListener(this);
    }

    /**
     * The only synchronized method, so two threads cannot interleave their puts into the map
     * through this method. The other methods write the same map without that guard.
     */
    public synchronized void LaunchData(Context context, AppRequest request) {
        if (context != null) {

            requestParam = Constants.RequestParam.LAUNCH_DATA;
            // first_launch is the inverse of the stored flag. A stored true gives 0, while a
            // stored false or an absent key (default false) gives 1, so a device that has never
            // saved the flag reports 1.
            int isFirstLaunch = (Utility.getAppPreferences(context).getBoolean("PREFERENCES_FIRST_LAUNCH", false)) ? 0 : 1;

            // APP_TYPE falls back to 2 here, unlike the fallback of 0 used by the registration,
            // profile and order calls.
            mParams.put("app_type", String.valueOf(Utility.getAppPreferences(context).getInt("APP_TYPE", 2)));
            mParams.put("first_launch", String.valueOf(isFirstLaunch));
            mParams.put("is_from_wizard", String.valueOf(CatalogueGlobalSinglton.getInstance().isFromWizard));

            // The request is built only after all launch keys are put, and it receives the
            // instance's shared error listener.
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            // Binds the listener to this request, the caller's callback and the tag before
            // queueing. The listener then holds them before the queue can deliver any failure.
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            // Drops any earlier request still pending under the same tag, so repeated calls leave
            // only the newest in flight. The new request is neither tagged nor queued yet, so it
            // cannot be cancelled here.
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            // The tag must be set before queueing so that a later call for the same endpoint can
            // cancel this request through cancelAll.
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            // The caller is notified only after the request is on the queue, and receives both the
            // request object and its endpoint.
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Asks for the cart of the signed-in user, identified by the stored email. app_id is replaced
     * by the apiKey.
     */
    public void getCartData(Context context, AppRequest request) {
        if (context != null) {
            requestParam = Constants.RequestParam.GET_CART_ITEMS;
            // The email is read from the preferences of the global activity, not the passed
            // context. When no email has been stored it is sent as an empty string.
            mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            mParams.put("app_id", GlobalState.getInstance().apiKey);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }

    /**
     * Requests one page of a category screen. id goes out as category_id and offset as a string
     * exactly as given. Both keys remain in the map for later calls on this instance.
     */
    public void Detail_Screen(Context context, AppRequest request, String id, String offset) {
        if (context != null) {
            requestParam = Constants.RequestParam.SCREEN_DETAIL;
            mParams.put("category_id", id);
            mParams.put("offset", offset);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }


    public void screen3(Context context, AppRequest request, String id, String offset, boolean b) {
        if (context != null) {
            // The flag picks the endpoint: false selects VIEWPRODUCTS and true selects
            // VIEWTAGPRODUCT. Both cases send the same category_id and offset keys.
            if (!b)
                requestParam = Constants.RequestParam.VIEWPRODUCTS;
            else {
                requestParam = Constants.RequestParam.VIEWTAGPRODUCT;
            }

            mParams.put("category_id", id);
            mParams.put("offset", offset);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }

    /**
     * Requests the details of one product. Only product_id is added on top of the keys already in
     * the map.
     */
    public void productInfo_screen(Context context, AppRequest request, String id) {
        if (context != null) {
            requestParam = Constants.RequestParam.PRODUCT_DETAILS;

            mParams.put("product_id", id);

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }

    /**
     * Sends a new account's details. Email and gender are mapped from null to an empty string. The
     * other strings go in as given, and a null one is stored as a null value, which HashMap
     * accepts.
     */
    public void registerUser(Context context, AppRequest request, Constants.RequestParam requestParam, String customerName, String email, String uid, String password, String mobile, String gender, boolean newletter) {
        if (context != null) {
            // The argument shadows the field, so the field is assigned explicitly and the later
            // lines keep using the argument.
            this.requestParam = requestParam;

            mParams.put("name", customerName);

            mParams.put("email", (email == null) ? "" : email);
            mParams.put("password", password);
            mParams.put("phone", mobile);
            mParams.put("gender", (gender == null) ? "" : gender);
            mParams.put("uuid", uid);
            // String.valueOf on the boolean sends the text true or false.
            mParams.put("newsletter", String.valueOf(newletter));

            // APP_TYPE falls back to 0 here, and LOGIN_TYPE on the next line falls back to the
            // string 2.
            mParams.put("app_type", String.valueOf(Utility.getAppPreferences(context).getInt("APP_TYPE", 0)));

            mParams.put("login_type", Utility.getAppPreferences(context).getString("LOGIN_TYPE", "2"));

            // Overwrites the catalogue app id from the constructor with GlobalState's apiKey.
            mParams.put("app_id", GlobalState.getInstance().apiKey);


            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Looks up a profile by the given email, sending an empty string for null, together with the
     * stored app and login types.
     */
    public void getCustomerProfile(Context context, AppRequest request, Constants.RequestParam requestParam, String email) {
        if (context != null) {
            this.requestParam = requestParam;
            mParams.put("app_id", GlobalState.getInstance().apiKey);
            mParams.put("email", (email == null) ? "" : email);
            mParams.put("app_type", String.valueOf(Utility.getAppPreferences(context).getInt("APP_TYPE", 0)));
            mParams.put("login_type", Utility.getAppPreferences(context).getString("LOGIN_TYPE", "2"));
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Lists orders for the email stored in preferences. No email argument is taken, so the list
     * follows whoever is signed in.
     */
    public void getOrdersList(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;
            mParams.put("app_id", GlobalState.getInstance().apiKey);
            mParams.put("app_type", String.valueOf(Utility.getAppPreferences(context).getInt("APP_TYPE", 0)));
            mParams.put("login_type", Utility.getAppPreferences(context).getString("LOGIN_TYPE", "2"));
            mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Sends edited profile fields. The name goes out under fname, and the other arguments go in
     * unchanged, with no null mapping.
     */
    public void updateCustomerProfile(Context context, AppRequest request, Constants.RequestParam requestParam, String name, String email, String phone, String gender) {
        if (context != null) {
            this.requestParam = requestParam;
            mParams.put("app_id", GlobalState.getInstance().apiKey);

            mParams.put("fname", name);
            mParams.put("email", email);

            mParams.put("phone", phone);
            mParams.put("gender", gender);
            mParams.put("app_type", String.valueOf(Utility.getAppPreferences(context).getInt("APP_TYPE", 0)));
            // The stored email is sent as old_email beside the email argument. Both can be sent
            // together because this method does not write the preference itself.
            mParams.put("old_email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    public void login(Context context, AppRequest request, Constants.RequestParam requestParam, String email, String password) {

        if (context != null) {
            this.requestParam = requestParam;
            // The catch only logs. The request is still built and queued with whichever keys were
            // put before an exception, plus any left from earlier calls.
            try {
                mParams.put("login_type", Utility.getAppPreferences(context).getString("LOGIN_TYPE", "2"));

                mParams.put("password", password);
                mParams.put("email", (email == null) ? "" : email);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Sends only the email and the apiKey app_id. The email is not mapped from null to an empty
     * string here.
     */
    public void forgotPassword(Context context, AppRequest request, Constants.RequestParam requestParam, String email) {

        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", email);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Sends the received code under otp together with the email and the apiKey app_id.
     */
    public void verifyUser(Context context, AppRequest request, Constants.RequestParam requestParam, String otp, String email) {

        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", email);
                mParams.put("otp", otp);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Same keys as forgotPassword (email and app_id) but for the endpoint the caller passes in.
     */
    public void resenActivationEmail(Context context, AppRequest request, Constants.RequestParam requestParam, String email) {

        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", email);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * The new password goes out under newpassword, together with the email and otp the server
     * checks.
     */
    public void changePassword(Context context, AppRequest request, Constants.RequestParam requestParam, String email, String otp, String password) {

        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", email);
                mParams.put("otp", otp);
                mParams.put("newpassword", password);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    /**
     * Sends a postal address for the signed-in user. pincode is sent under the key postcode.
     */
    public void updateAddress(Context context, AppRequest request, Constants.RequestParam requestParam, String address_1, String address_2, String city, String state, String pincode, String country) {

        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                // fname comes from the name stored in the passed context's preferences, defaulting
                // to an empty string, not from any argument.
                mParams.put("fname", Utility.getAppPreferences(context).getString("name", ""));
                mParams.put("address_1", address_1);
                mParams.put("address_2", address_2);
                mParams.put("city", city);
                mParams.put("postcode", pincode);
                mParams.put("country", country);
                mParams.put("state", state);
                // The email is read from the global activity's preferences, so the address is tied
                // to the stored account.
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Adds one item to the cart. The item is serialised into a JSON object that travels as the
     * text value of cart_data, while email and app_id travel as separate keys.
     */
    public void sendAddToCartRequest(Context context, AppRequest request, Constants.RequestParam requestParam, Cart_Bean cartBean) {

        JSONObject jsonObj;
        if (context != null) {
            this.requestParam = requestParam;
            try {

                // A new object each call, so no item fields from a previous add leak into this
                // one.
                jsonObj = new JSONObject();
                try {
                    jsonObj.put("product_id", cartBean.getItemId());
                    jsonObj.put("qty", cartBean.getQuantity());
                    // A null size or color becomes an empty string, so the size and color keys are
                    // always sent.
                    jsonObj.put("size", ((cartBean.getSize() == null) ? "" : cartBean.getSize()));
                    jsonObj.put("color", ((cartBean.getColor() == null) ? "" : cartBean.getColor()));
                    // Unlike the home-screen variant, app_id is set inside the inner try, so a
                    // failure in the JSON puts also skips it.
                    mParams.put("app_id", GlobalState.getInstance().apiKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // String.valueOf renders the object as JSON text. For an item with no size and
                // color red, the text carries "size":"" and "color":"red" beside product_id and
                // qty. If the inner try stopped early, only the fields put so far are sent.
                mParams.put("cart_data", String.valueOf(jsonObj));
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    /**
     * Same cart payload as sendAddToCartRequest, but it also hands pos and false to HttpRequests
     * as two extra constructor arguments.
     */
    public void addToCartFromHomeScreeen(Context context, AppRequest request, Constants.RequestParam requestParam, Cart_Bean cartBean, int pos) {

        JSONObject jsonObj;
        if (context != null) {
            this.requestParam = requestParam;
            try {

                jsonObj = new JSONObject();
                try {
                    jsonObj.put("product_id", cartBean.getItemId());
                    jsonObj.put("qty", cartBean.getQuantity());
                    jsonObj.put("size", ((cartBean.getSize() == null) ? "" : cartBean.getSize()));
                    jsonObj.put("color", ((cartBean.getColor() == null) ? "" : cartBean.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // app_id is put after the JSON step here, so it is sent even if building the
                // object failed.
                mParams.put("cart_data", String.valueOf(jsonObj));
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The extended constructor receives the caller's position and false, whereas the
            // delete call below passes a quantity and true.
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams, pos, false);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    /**
     * Removes one cart line, identified by the Cart_Bean's cart_sequence_id, for the stored email.
     */
    public void sendDeleteFromCartRequest(Context context, AppRequest request, Constants.RequestParam requestParam, Cart_Bean itemPosition) {

        if (context != null) {
            this.requestParam = requestParam;
            {

                mParams.put("cart_sequence_id", itemPosition.getCart_sequence_id());
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            }

            // The bean's quantity and true are passed as the two extra HttpRequests constructor
            // arguments.
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams, itemPosition.getQuantity(), true);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }

    /**
     * Sets a cart line to a new quantity. The line is found by cart_sequence_id and the quantity
     * is sent as text, so 3 goes out as the string 3.
     */
    public void updateQuantityinCart(Context context, AppRequest request, Constants.RequestParam requestParam, Cart_Bean cartBean) {
        if (context != null) {
            this.requestParam = requestParam;
            mParams.put("app_id", GlobalState.getInstance().apiKey);
            mParams.put("cart_sequence_id", cartBean.getCart_sequence_id());
            mParams.put("quantity", String.valueOf(cartBean.getQuantity()));
            mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Requests the saved address for the stored email, with the apiKey app_id.
     */
    public void fetchAddress(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Overload that adds only email and app_id. Anything else it sends is whatever earlier calls
     * left in the map.
     */
    public void placeOrder(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
                mParams.put("app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Overload carrying delivery details. A null remark becomes an empty string, while the date,
     * time and address id are sent as given.
     */
    public void placeOrder(Context context, AppRequest request, Constants.RequestParam requestParam, String deliveryDate, String deliveryTime, String addressID, String remark) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("delivery_date", deliveryDate);
                mParams.put("delivery_time", deliveryTime);
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
                mParams.put("address_id", addressID);
                mParams.put("remark", (remark == null) ? "" : remark);
                mParams.put("app_id", GlobalState.getInstance().apiKey);

            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Registers the device's push token against the stored email. app_id is not overwritten, so it
     * keeps the constructor value unless an earlier call replaced it.
     */
    public void sendPushToken(Context context, AppRequest request, Constants.RequestParam requestParam, String pushToken) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
                mParams.put("push_token", pushToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    public void logout(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));
                // Replaces the database token from the constructor with the token kept in the
                // application's preferences. It is sent as an empty string when none is stored.
                mParams.put("auth_token", Utility.getAppPreferences(GlobalState.getInstance().activity.getApplicationContext()).getString("auth_token", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    /**
     * Sends the search keyword and paging offset. Both keys stay in the map for later calls on
     * this instance.
     */
    public void getSearchResults(Context context, AppRequest request, Constants.RequestParam requestParam, String keyword, String offset) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("keyword", keyword);
                mParams.put("offset", offset);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Sends a contact message. The apiKey is sent both as app_id and as content_app_id.
     */
    public void contactUs(Context context, AppRequest request, Constants.RequestParam requestParam, String firstName, String email, String message, String phoneNo) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("full_name", firstName);
                mParams.put("email", email);
                mParams.put("message", message);
                mParams.put("phone", phoneNo);
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                mParams.put("content_app_id", GlobalState.getInstance().apiKey);
                // Adds the database token under authToken, so this request carries it under both
                // authToken and the constructor's auth_token key.
                mParams.put("authToken", GlobalState.getInstance().database.getAuthToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Sends only full_name, title and message on top of the existing map, unlike helpAndFeedback,
     * which rebuilds the map first.
     */
    public void submitFeedback(Context context, AppRequest request, Constants.RequestParam requestParam, String firstName, String title, String message) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("full_name", firstName);
                mParams.put("title", title);
                mParams.put("message", message);

            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    public void fetchMultipleAddress(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;

            try {
                // The email is read from the passed context's preferences, not the global
                // activity's as in fetchAddress.
                mParams.put("email", Utility.getAppPreferences(context).getString("email", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }

            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    public void applyPromoCode(Context context, AppRequest request, Constants.RequestParam requestParam, String code) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                // Only the coupon code is added. Email and app_id are present only if the
                // constructor or earlier calls put them.
                mParams.put("coupon", code);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Reports a payment result for an order. The gateway argument is sent under payment_gateway
     * and the transaction id under transaction_id.
     */
    public void confirmOrder(Context context, AppRequest request, Constants.RequestParam requestParam, String order_id, String payment_type, String payment_gatway, String transsaction_id, String transaction_status) {
        if (context != null) {
            this.requestParam = requestParam;
            try {
                mParams.put("app_id", GlobalState.getInstance().apiKey);
                mParams.put("order_id", order_id);
                mParams.put("payment_type", payment_type);
                mParams.put("payment_gateway", payment_gatway);
                mParams.put("transaction_id", transsaction_id);
                mParams.put("transaction_status", transaction_status);
                mParams.put("email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", ""));

            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Parses json and returns the value under key as a string. A malformed document or a missing
     * key makes JSONObject throw JSONException, and the method then returns null. For the text
     * {"message":"Bad"} and key message it returns Bad, and for key error it returns null.
     */
    public String trimMessage(String json, String key) {
        String trimmedString = null;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }


    /**
     * Clears the map first, so none of the constructor's keys or earlier calls' keys reach this
     * endpoint. It then puts its own full common set.
     */
    public void reportAbuse(Context context, AppRequest request, Constants.RequestParam requestParam, String to, String from, String msg) {

        if (context != null) {
            this.requestParam = requestParam;

            // The map is never null after construction, so in practice this clears it. Every later
            // call on this instance then runs without the constructor's seeded keys.
            if (mParams == null) {
                mParams = new HashMap<>();
            } else {
                mParams.clear();
            }
            try {

                mParams.put("app_version", Utility.APP_VERSION);
                mParams.put("api_version", Utility.API_VERSION);
                mParams.put("platform", Utility.PLATFORM);
                // Device id comes from GlobalState's stored value here, not from
                // Utility.getDeviceID as in the constructor.
                mParams.put("device_id", GlobalState.getInstance().deviceId);

                mParams.put("app_id", GlobalState.getInstance().apiKey);

                mParams.put("content_app_id", GlobalState.getInstance().apiKey);
                mParams.put("authToken", GlobalState.getInstance().database.getAuthToken());
                // app_call is wizard when the global activity's package name matches the compared
                // name, ignoring case, and client otherwise.
                if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                    mParams.put("app_call", "wizard");
                } else {
                    mParams.put("app_call", "client");
                }
                mParams.put("device_os", AppUtil.getDeviceName());
                mParams.put("device_version", "" + Build.VERSION.SDK_INT);

                // The to argument is sent as ra_email and the from argument as ra_content.
                mParams.put("ra_email", to);
                mParams.put("ra_content", from);
                mParams.put("message", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replaces the instance's queue with the one for the given context, and later calls on
            // this instance keep using it.
            mRequestQueue = RequestManager.getnstance(context);
            // A listener built for this request alone, so the instance's shared listener keeps its
            // previous binding.
            ApiErrorListener apiErrorListener = new ApiErrorListener(this);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, apiErrorListener, request, mParams);
            apiErrorListener.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }


    /**
     * Rebuilds the map from scratch, in the same way as reportAbuse, to request fresh data for one
     * screen.
     */
    public void getUpdatedScreenData(Context context, AppRequest request, Constants.RequestParam requestParam, String screen_Id) {
        if (context != null) {
            this.requestParam = requestParam;

            if (mParams == null) {
                mParams = new HashMap<>();
            } else {
                mParams.clear();
            }
            try {
                mParams.put("app_version", Utility.APP_VERSION);
                mParams.put("api_version", Utility.API_VERSION);
                mParams.put("platform", Utility.PLATFORM);
                mParams.put("device_id", GlobalState.getInstance().deviceId);
                mParams.put("app_id", GlobalState.getInstance().apiKey);

                mParams.put("authToken", GlobalState.getInstance().database.getAuthToken());
                if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                    mParams.put("app_call", "wizard");
                } else {
                    mParams.put("app_call", "client");
                }
                mParams.put("device_os", AppUtil.getDeviceName());
                mParams.put("device_version", "" + Build.VERSION.SDK_INT);
                // Concatenating with an empty string turns a null screen_Id into the text null
                // instead of a null map value.
                mParams.put("screen_id", "" + screen_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRequestQueue = RequestManager.getnstance(context);
            ApiErrorListener apiErrorListener = new ApiErrorListener(this);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, apiErrorListener, request, mParams);
            apiErrorListener.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Rebuilds the map from scratch and requests the login logo. It sends the apiKey as both
     * app_id and content_app_id.
     */
    public void getLoginAppLogo(Context context, AppRequest request, Constants.RequestParam requestParam) {
        if (context != null) {
            this.requestParam = requestParam;

            if (mParams == null) {
                mParams = new HashMap<>();
            } else {
                mParams.clear();
            }
            try {
                mParams.put("app_version", Utility.APP_VERSION);
                mParams.put("api_version", Utility.API_VERSION);
                mParams.put("platform", Utility.PLATFORM);
                mParams.put("device_id", GlobalState.getInstance().deviceId);
                mParams.put("app_id", GlobalState.getInstance().apiKey);

                mParams.put("authToken", GlobalState.getInstance().database.getAuthToken());
                if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                    mParams.put("app_call", "wizard");
                } else {
                    mParams.put("app_call", "client");
                }
                mParams.put("device_os", AppUtil.getDeviceName());
                mParams.put("device_version", "" + Build.VERSION.SDK_INT);
                mParams.put("content_app_id", GlobalState.getInstance().apiKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRequestQueue = RequestManager.getnstance(context);
            ApiErrorListener apiErrorListener = new ApiErrorListener(this);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, apiErrorListener, request, mParams);
            apiErrorListener.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Rebuilds the map before sending the feedback fields, unlike submitFeedback, which only adds
     * them to what is already there.
     */
    public void helpAndFeedback(Context context, AppRequest request, Constants.RequestParam requestParam, String firstName, String title, String message) {
        if (context != null) {
            this.requestParam = requestParam;

            if (mParams == null) {
                mParams = new HashMap<>();
            } else {
                mParams.clear();
            }
            try {
                mParams.put("app_version", Utility.APP_VERSION);
                mParams.put("api_version", Utility.API_VERSION);
                mParams.put("platform", Utility.PLATFORM);
                mParams.put("content_app_id", GlobalState.getInstance().apiKey);
                mParams.put("device_id", GlobalState.getInstance().deviceId);
                // app_id is taken from the catalogue singleton here, while content_app_id uses
                // GlobalState's apiKey.
                mParams.put("app_id", CatalogueGlobalSinglton.getInstance().appId);
                mParams.put("authToken", GlobalState.getInstance().database.getAuthToken());
                if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                    mParams.put("app_call", "wizard");
                } else {
                    mParams.put("app_call", "client");
                }
                mParams.put("device_os", AppUtil.getDeviceName());
                mParams.put("device_version", "" + Build.VERSION.SDK_INT);
                mParams.put("full_name", firstName);
                mParams.put("title", title);
                mParams.put("message", message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mRequestQueue = RequestManager.getnstance(context);
            ApiErrorListener apiErrorListener = new ApiErrorListener(this);
            HttpRequests httpRequests = new HttpRequests(1, requestParam, apiErrorListener, request, mParams);
            apiErrorListener.setRequest(request, httpRequests, requestParam.getRequestTag());

            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);
        }
    }

    /**
     * Fetches basic settings for the given app id. The endpoint is fixed rather than passed in.
     */
    public void getCatalogAppBaics(Context context, AppRequest request, String app_id) {
        if (context != null) {
            requestParam = Constants.RequestParam.GET_CATALOG_APPBASICS;

            if (mParams == null) {
                mParams = new HashMap<>();
            } else {
                // Clearing leaves only the two keys below, so none of the constructor's common
                // keys go with this request, or with later calls on this instance.
                mParams.clear();
            }

            mParams.put("app_id", app_id);
            // is_from_app is always sent as the string 1.
            mParams.put("is_from_app", "1");


            // Unlike the other clearing methods, this one keeps the instance's existing queue and
            // shared error listener.
            HttpRequests httpRequests = new HttpRequests(1, requestParam, error, request, mParams);
            error.setRequest(request, httpRequests, requestParam.getRequestTag());
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(requestParam.getRequestTag());
            }
            httpRequests.setTag(requestParam.getRequestTag());
            mRequestQueue.add(httpRequests);
            request.onRequestStarted(httpRequests, requestParam);

        }
    }
}
