package catalog.io.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.a.n;
import com.a.a.a.q;
import com.a.a.t;

/**
 * RequestManager Class is used to based on singleTone Design pattern which will create only one Request Queue Object
 */
public class RequestManager {

    private static RequestManager mRequestManager;
    private static t mRequestQueue;
    private static n mImageLoader;


    Bitmap bitmap = null;

    private RequestManager() {

    }

    /**
     * The context is not used; the single instance is created lazily on the first call.
     */
    public static RequestManager get(Context context) {
        // Check if mRequestManager is  created
        if (mRequestManager == null) {
            mRequestManager = new RequestManager();
        }
        return mRequestManager;
    }

    //returns the shared request queue, creating it on first use
    public static t getnstance(Context context) {
        if (mRequestQueue == null) {
            // Only the first call's context reaches q.a, and contexts from later calls are
            // ignored.
            mRequestQueue = q.a(context);
        }
        return mRequestQueue;
    }
    

}
