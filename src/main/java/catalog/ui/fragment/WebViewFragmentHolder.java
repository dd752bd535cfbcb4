/*
 * Keeps a final reference to a WebViewFragment, set by its constructor.
 */
package catalog.ui.fragment;

class WebViewFragmentHolder {
    final WebViewFragment fragment;

    WebViewFragmentHolder(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }
}
