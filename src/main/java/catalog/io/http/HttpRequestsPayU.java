/*
 * Volley request whose path, tag and completion code all come from one Constants.RequestParam,
 * parsing the reply as a JSON object for the AppRequest. getInstance builds a fresh request on
 * every call. Headers added through setHeaders and the map given at construction are what Volley
 * sends with it.
 */
package catalog.io.http;

import android.content.Context;

import catalog.io.listener.AppRequest;
import catalog.utils.Constants;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestsPayU extends BaseTask<JSONObject> {

    private static HttpRequestsPayU instance = null;
    private Map<String, String> headers = new HashMap();
    private Map<String, String> mParams = new HashMap<>();
    private Constants.RequestParam requestParam;
    private AppRequest appRequest;
    private Context mContext;

    public HttpRequestsPayU(int method, Constants.RequestParam request, Response.ErrorListener listener,
                                   AppRequest appRequest,
                                   Map<String, String> map) {
        // getOnlyPostFixUrl supplies the path passed to BaseTask, and getRequestTag its tag.
        super(method, request.getOnlyPostFixUrl(), listener,  request.getRequestTag(), map);
        this.appRequest = appRequest;
        // The caller's map replaces the empty default and is kept by reference, so later changes
        // to it show up in getParams.
        this.mParams = map;
        this.requestParam = request;

    }

    /**
     * This returns a new instance built from the given arguments. isShowSoftKeyboard is
     * ignored.
     */
    public static HttpRequestsPayU getInstance(int method, Constants.RequestParam request, Response.ErrorListener listener, AppRequest appRequest,
                                               Map<String, String> map, boolean isShowSoftKeyboard) {
        return new HttpRequestsPayU(method, request, listener, appRequest, map);
    }


    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setHeaders(String key, String value) {
        // Add headers before the request is queued; a repeated key replaces its earlier value.
        this.headers.put(key, value);
    }

    @Override
    public Map<String, String> getParams() {
            return this.mParams;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // With a body, the error's message becomes the raw body text in the platform default
        // charset; otherwise the original error passes through unchanged.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            VolleyError error = new VolleyError(new String(volleyError.networkResponse.data));
            return error;
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(final JSONObject response) {
        setJsonResponse(response);
        // Reports back with the RequestParam given at construction, so one listener can tell which
        // call finished.
        appRequest.onRequestCompleted(this, requestParam);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        JSONObject jsonObject = null;
        try {
            // Invalid JSON is logged and the response still succeeds, carrying a null object.
            String
                    jsonString =
                    new String(response.data);
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
    }
}
