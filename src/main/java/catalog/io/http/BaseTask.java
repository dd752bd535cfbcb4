package catalog.io.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.dortevel.master.global.GlobalState;

import java.util.Map;

import org.json.JSONObject;

/**
 * The catalogue's Volley request to the app's server: the URL is GlobalState's base URL plus the
 * request's path, the tag names it in the queue, and the JSON answer is kept here for the
 * AppRequest callbacks to read. Subclasses give the params, which Volley posts form-encoded.
 */
public abstract class BaseTask<T> extends Request<T> {

    private JSONObject jsonResponse;
    /** The cart line's quantity (delete) or the list position (add from the home screen); else 0. */
    int quantity;

    protected BaseTask(int method, String postFixUrl, Response.ErrorListener listener, String tag, Map<String, String> params) {
        super(method, GlobalState.getInstance().baseUrl + postFixUrl, listener);
        setTag(tag);
    }

    @Override
    public String getTag() {
        return (String) super.getTag();
    }

    public JSONObject getJsonResponse() {
        return jsonResponse;
    }

    protected void setJsonResponse(JSONObject jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public int getQuantity() {
        return quantity;
    }
}
