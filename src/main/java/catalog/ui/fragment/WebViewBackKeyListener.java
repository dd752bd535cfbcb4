/*
 * Turns the back key into WebView history navigation for a WebViewFragment.
 */
package catalog.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {
    final WebViewFragment fragment;

    WebViewBackKeyListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. With no history, the event goes to default back handling.
        if (keyCode != 4 || !this.fragment.webview.canGoBack()) {
            return false;
        }
        // Both the down and the up events are consumed, but only the up event goes back, so one
        // press moves back one page.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.fragment.webview.goBack();
        }
        return true;
    }
}
