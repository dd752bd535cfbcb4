/*
 * Opens a payment page in a JavaScript-enabled WebView by POSTing the vPostParams argument,
 * encoded as UTF-8, to the gateway/initTrans path under GlobalState's baseUrl. The back key, page
 * navigation and a script bridge named HTMLOUT are handled by WebViewBackKeyListener,
 * PaymentWebViewClient and WebViewFragmentHolder, each given this fragment.
 */
package catalog.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import catalog.widget.CommonRetailFragment;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.io.UnsupportedEncodingException;

/**
 * WebViewFragment loads the CCAvenue payment page.
 */
public class WebViewFragment extends CommonRetailFragment {
    private View view;
    WebView webview;
    private String orderId = null;
    private String vPostParams = null;
    ProgressDialog progressDialog;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_webview, null);

        screen_title = "CCavenue";
        orderId = null;
        vPostParams = null;
        // Arguments are required: without them getArguments() returns null and onCreateView throws
        // before the page is loaded.
        vPostParams = getArguments().getString("vPostParams");
        orderId = getArguments().getString("orderId");

        setHasOptionsMenu(true);
        webview = (WebView) view.findViewById(R.id.webview);
        sendStringToAnalytics(getString(R.string.WebViewFragment));
        webview.setOnKeyListener(new WebViewBackKeyListener(this));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new WebViewFragmentHolder(this), "HTMLOUT");
        webview.setWebViewClient(new PaymentWebViewClient(this));

        try {
            // If vPostParams is missing, getBytes throws IllegalArgumentException, which is caught
            // here and shown as a long toast instead of loading the page.
            webview.postUrl(GlobalState.getInstance().baseUrl + "gateway/initTrans", getBytes(vPostParams, "UTF-8"));
        } catch (Exception e) {
            showToast("Exception occured while opening webview.=" + e);
        }

        return view;
    }

    public void showToast(String msg) {
        Toast.makeText(GlobalState.getInstance().activity, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    /**
     * Encodes text in the named charset, falling back to the platform default if that charset is
     * not supported; for example, "a=é" in UTF-8 gives four bytes, with é taking two. Null text,
     * or a null or empty charset name, is rejected with IllegalArgumentException.
     */
    public static byte[] getBytes(String in, String charset) {
        if (in == null) {
            throw new IllegalArgumentException("data may not be null");
        }

        if (charset == null || charset.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }

        byte[] conv;
        try {
            conv = in.getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            conv = in.getBytes();
        }
        return conv;
    }
}
