package catalog.io.http;

import android.os.Handler;
import android.os.Looper;

import catalog.io.listener.AppRequest;
import catalog.utils.Constants;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request ApiRequests sends: HttpRequestsPayU's form post of the caller's map and its
 * callbacks. An answer that is not JSON fails: its exception is toasted on the main thread and
 * the error listener is told.
 */
public class HttpRequests extends HttpRequestsPayU {

    public HttpRequests(int method, Constants.RequestParam request, Response.ErrorListener listener,
                        AppRequest appRequest, Map<String, String> map) {
        super(method, request, listener, appRequest, map);
    }

    /**
     * quantity is the cart line's quantity for a delete (isDelete true), or the list position for
     * an add from the home screen; getQuantity returns it.
     */
    public HttpRequests(int method, Constants.RequestParam request, Response.ErrorListener listener,
                        AppRequest appRequest, Map<String, String> map, int quantity, boolean isDelete) {
        this(method, request, listener, appRequest, map);
        this.quantity = quantity;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        try {
            return Response.success(new JSONObject(new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, e));
            return Response.error(new ParseError(e));
        }
    }
}
