/*
 * Drives the payment WebView of a WebViewFragment. A resource load creates and shows a Loading
 * dialog while none exists, and each finished page makes the WebView visible and dismisses that
 * dialog. When a finished URL contains /ccavResponseHandler.php, the page HTML is handed to the
 * HTMLOUT JavaScript interface.
 */
package catalog.ui.fragment;

import android.view.View;
import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dortevel.master.global.GlobalState;

class PaymentWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    PaymentWebViewClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    public void onPageFinished(WebView webView, String url) {
        webView.setVisibility(View.VISIBLE);
        // The field is dismissed but not cleared, so onLoadResource never creates a second dialog
        // for this fragment.
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        // On the payment response page, hand the page HTML to the HTMLOUT JavaScript interface
        if (url.indexOf("/ccavResponseHandler.php") != -1) {
            this.fragment.webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    /**
     * Overload for API 23 and up; it only logs the error description under the tag error.
     */
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(webResourceError.getDescription());
        Log.e("error", stringBuilder.toString());
    }

    public void onLoadResource(WebView webView, String url) {
        if (this.fragment.progressDialog == null) {
            this.fragment.progressDialog = new ProgressDialog(GlobalState.getInstance().activity);
            this.fragment.progressDialog.setMessage("Loading...");
            this.fragment.progressDialog.show();
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Duration 0 is Toast.LENGTH_SHORT; the description is shown after the Oh no! prefix.
        Toast.makeText(GlobalState.getInstance().activity, "Oh no! " + description, 0).show();
    }
}
