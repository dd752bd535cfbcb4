/*
 * Shows the terms page in a JavaScript-enabled WebView, taking its address from
 * CatalogueGlobalSinglton.tncUrl. The progress layout is shown when the view is created, and
 * TermsWebViewClient is attached to the view. The toolbar title is set on every resume, and the
 * options menu is replaced by the profile menu.
 */
package catalog.ui.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import catalog.common.CatalogueGlobalSinglton;
import catalog.widget.CommonRetailFragment;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * TermsAndConditionFragment load tnc url in web view.
 */
public class TermsAndConditionFragment extends CommonRetailFragment {
    WebView mWebview;
    LinearLayout progress;

    public TermsAndConditionFragment() {
    }


    @Override public void onResume() {
        // Runs on every resume, so coming back to this screen from another one restores the
        // toolbar title.
        GlobalState.getInstance().activity.setToolbarTitle("Terms and Conditions", 0);
        super.onResume();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.terms_and_condition_fragment, null);
        screen_title = "Terms & Condition";
        setHasOptionsMenu(true);

        mWebview = (WebView) view.findViewById(R.id.termswebview);
        progress = (LinearLayout) view.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(CatalogueGlobalSinglton.getInstance().tncUrl);
        mWebview.setWebViewClient(new TermsWebViewClient(this));
        sendStringToAnalytics(getString(R.string.TermsAndConditionFragment));
        return view;
    }


    @Override public void refreshView() {

    }

    @Override public void updateScreenTitle(String title, FragmentManager.BackStackEntry entry) {
        super.updateScreenTitle(title, entry);
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or earlier fragments, so only the
        // profile menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }
}
