/*
 * Volley request for the forgot-password call that parses the reply as a JSON object and hands it
 * to the AppRequest. Headers added through setHeaders and the params map passed to the constructor
 * are what Volley sends with it. Completion always reports Constants.RequestParam.FORGOT_PASSWORD,
 * so the listener can tell this call apart from others.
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

public class ForgotPassword extends BaseTask<JSONObject> {

    private Map<String, String> headers = new HashMap();
    private Map<String, String> mParams;
    private Constants.RequestParam requestParam;
    private AppRequest appRequest;
    private Context mContext;

    public ForgotPassword(int method, String postFixUrl, Response.ErrorListener listener,
                                 AppRequest appRequest, String tag, Map<String, String> params) {
        super(method, postFixUrl, listener,  tag, params);
        this.appRequest = appRequest;
        this.mParams = params;
        this.requestParam = Constants.RequestParam.FORGOT_PASSWORD;

        new HashMap<>();

    }


    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Add headers before the request is queued; a repeated key replaces its earlier value.
     */
    public void setHeaders(String key, String value) {
        this.headers.put(key, value);
    }

    @Override
    public Map<String, String> getParams() {
            return this.mParams;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // When the server sent a body, the new error's message is that raw body text, decoded with
        // the platform default charset.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            VolleyError error = new VolleyError(new String(volleyError.networkResponse.data));
            return error;
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(final JSONObject response) {
        // The object is stored with setJsonResponse before onRequestCompleted runs, so it is
        // already in place when the listener is called.
        setJsonResponse(response);
        appRequest.onRequestCompleted(this, requestParam);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        JSONObject jsonObject = null;
        try {
            // A body that is not a JSON object is logged and still delivered as a success, with a
            // null object.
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
