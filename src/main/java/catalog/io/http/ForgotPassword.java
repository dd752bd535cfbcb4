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
 * A request that yields a JSONObject. Headers start empty and are filled through setHeaders.
 */
public class ForgotPassword extends BaseTask<JSONObject> {

    private Map<String, String> headers = new HashMap();
    private Map<String, String> mParams;
    private Constants.RequestParam requestParam;
    private AppRequest appRequest;
    private Context mContext;

    public ForgotPassword(int method, String postFixUrl, y listener,
                                 AppRequest appRequest, String tag, Map<String, String> params) {
        super(method, postFixUrl, listener,  tag, params);
        this.appRequest = appRequest;

        new HashMap<>();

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
            // A body that is not valid JSON is logged and delivered as a null JSONObject, not as
            // an error.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.a(jsonObject, j.a(response));
    }
}
