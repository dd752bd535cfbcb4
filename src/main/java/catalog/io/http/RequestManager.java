package catalog.io.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * RequestManager Class is used to based on singleTone Design pattern which will create only one Request Queue Object
 */
public class RequestManager {

    private static RequestManager mRequestManager;
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;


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
    public static RequestQueue getnstance(Context context) {
        if (mRequestQueue == null) {
            // Only the first call's context reaches Volley.newRequestQueue, and contexts from later calls are
            // ignored.
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }
    

}
