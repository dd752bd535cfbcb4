/*
 * Shows a web page inside a popup screen. onCreateView inflates the layout, enables JavaScript on
 * the WebView, loads the screen's components and then calls setScreen. setScreen reads the address
 * from the first component's JSON. It installs a chrome client that forwards load progress to
 * setValue, and a view client that keeps followed links inside this WebView, then loads the page.
 * updateView fetches the components again and repeats setScreen, so the page is set up and loaded
 * once more.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.instappy.tcb.R;
import com.dortevel.master.base.PopupScreenFragment;

import org.json.JSONObject;

/**
 * Web screen
 */
public class Screen_4 extends PopupScreenFragment {
    public WebView myWebView;
    private ProgressBar progress;
    String url;

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =inflater.inflate(R.layout.screen_4, container, false);
        myWebView = (WebView) mView.findViewById(R.id.webview);
        progress =(ProgressBar)mView.findViewById(R.id.progressBar);
        myWebView.getSettings().setJavaScriptEnabled(true);
        progress =(ProgressBar)mView.findViewById(R.id.progressBar);
        // Progress values from the chrome client run from 0 to 100, matching this maximum, so
        // setValue can test for completion at exactly 100.
        progress.setMax(100);
        getScreenComponent();
        setBackground();
        setScreen();
        return mView;
    }
    private void setScreen()
    {
        // With no components nothing is loaded. A missing "url" object makes getJSONObject throw,
        // and the empty catch then skips the rest of the setup.
        if (componentList.size()>0){
            JSONObject obj = componentList.get(0).componentJsonObject;
            try {
                JSONObject jobj = obj.getJSONObject("url");
                JSONObject URLJsObject=jobj;
                url = URLJsObject.optString("text");
                              myWebView.setWebChromeClient(new MyWebViewClient());

            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            myWebView.loadUrl(url);

            progress.setProgress(0);
        }catch (Exception e){
        }
        }
    }
    @Override
    public void updateView() {
        super.updateView();
        getScreenComponent();
        setScreen();
    }
    public void setValue(int progress) {
        this.progress.setProgress(progress);
        // For example, a value of 60 only moves the bar, while 100 hides it. INVISIBLE keeps the
        // bar's layout space.
        if(this.progress.getProgress()==100)
        {
            this.progress.setVisibility(View.INVISIBLE);
        }
    }

    class MyWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            setValue(progress);                     //Make the bar disappear after URL is loaded
            super.onProgressChanged(view, progress);

        }
    }

}
