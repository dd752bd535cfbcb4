package catalog.io.http;

import android.content.Context;

import catalog.io.listener.AppRequest;
import catalog.utils.Constants;

import com.a.a.a.j;
import com.a.a.ad;
import com.a.a.n;
import com.a.a.x;
import com.a.a.y;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject request whose params are the map the caller passed in.
 */
public class HttpRequestsPayU extends BaseTask<JSONObject> {

    private static HttpRequestsPayU instance = null;
    private Map<String, String> headers = new HashMap();
    private Map<String, String> mParams = new HashMap<>();
    private Constants.RequestParam requestParam;
    private AppRequest appRequest;
    private Context mContext;

    public HttpRequestsPayU(int method, Constants.RequestParam request, y listener,
                                   AppRequest appRequest,
                                   Map<String, String> map) {
        super(method, request.getOnlyPostFixUrl(), listener,  request.getRequestTag(), map);
        this.appRequest = appRequest;
        // The caller's map is kept itself and replaces the map built by the field initializer.
        this.mParams = map;
        this.requestParam = request;

    }

    /**
     * This returns the first instance ever built. Later calls ignore every argument, including
     * isShowSoftKeyboard.
     */
    public static HttpRequestsPayU getInstance(int method, Constants.RequestParam request, y listener, AppRequest appRequest,
                                               Map<String, String> map, boolean isShowSoftKeyboard) {
        if (instance == null) {
            instance = new HttpRequestsPayU(method, request, listener, appRequest, map);
        }
        return instance;
    }


    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setHeaders(String key, String value) {
        this.headers.put(key, value);
    }

    @Override
    public Map<String, String> getParams() {
            return this.mParams;
    }

    @Override
    protected ad parseNetworkError(ad volleyError) {
        if (volleyError.a != null && volleyError.a.b != null) {
            // When the error carries a body, it is replaced by an error built from that body,
            // decoded with the platform default charset.
            ad error = new ad(new String(volleyError.a.b));
            return error;
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(final JSONObject response) {
        setJsonResponse(response);
        // The response is stored before appRequest is notified, so the listener can read it from
        // this task.
        appRequest.onRequestCompleted(this, requestParam);
    }

    @Override
    protected x<JSONObject> parseNetworkResponse(final n response) {
        JSONObject jsonObject = null;
        try {
            String
                    jsonString =
                    new String(response.b);
            // A body that is not valid JSON is logged and delivered as a null JSONObject.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.a(jsonObject, j.a(response));
    }
}
