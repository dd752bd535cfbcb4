package catalog.common;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The catalogue's shared state. The start (activity.MainActivity) sets Activity and mClient (the
 * same activity and app-indexing client that GlobalState holds); the payment gateway's
 * merchantId and merchantAccessCode come from the app's configuration. The catalogue sets the rest.
 */
public class CatalogueGlobalSinglton {

    private static CatalogueGlobalSinglton instance;

    public Activity Activity;
    public GoogleApiClient mClient;
    /** The catalogue app id, sent as app_id; set when a catalogue entry is opened. */
    public String appId = "";
    /** The catalogue app type; 2 is a shop with a cart. */
    public int appType;
    public boolean isFromWizard;
    public String tncUrl;
    public HashMap<String, String> icons;
    /** The screens whose one-time ad was shown. */
    public Set<String> oneTimeAddShow = new HashSet<>();
    public Toast toast;
    public String merchantId;
    public String merchantAccessCode;

    public static synchronized CatalogueGlobalSinglton getInstance() {
        if (instance == null)
            instance = new CatalogueGlobalSinglton();
        return instance;
    }
}
