/*
 * Web client for the terms fragment: it hides the fragment's progress view when a page finishes or
 * fails, and toasts load errors.
 */
package catalog.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import catalog.common.CatalogueGlobalSinglton;

class TermsWebViewClient extends WebViewClient {
    final TermsAndConditionFragment fragment;

    TermsWebViewClient(TermsAndConditionFragment termsAndConditionFragment) {
        this.fragment = termsAndConditionFragment;
    }

    public void onPageFinished(WebView webView, String url) {
        // The superclass gets the fragment's mWebview, not the callback's view.
        super.onPageFinished(this.fragment.mWebview, url);
        this.fragment.progress.setVisibility(View.GONE);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps every link inside this WebView.
        webView.loadUrl(url);
        return true;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.fragment.progress.setVisibility(View.GONE);
        // Uses the activity held by CatalogueGlobalSinglton; duration 0 is LENGTH_SHORT.
        Toast.makeText(CatalogueGlobalSinglton.getInstance().Activity, "Oh no! " + description, 0).show();
    }
}
