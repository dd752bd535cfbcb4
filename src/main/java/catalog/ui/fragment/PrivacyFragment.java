/*
 * Shows a static privacy policy screen: onCreateView inflates the privacy layout with no parent,
 * sets the inherited screen title to "Privacy" and reports the screen name to analytics each time
 * the view is created.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.widget.CommonRetailFragment;

import com.instappy.tcb.R;

/**
 * This is PrivacyFragment class which extends CommonRetailFragment class
 * which inturn extends Fragment
 */
public class PrivacyFragment extends CommonRetailFragment {
	
	public PrivacyFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.privacy_policy_fragment, null);
		screen_title = "Privacy";
		sendStringToAnalytics(getString(R.string.PrivacyFragment));
		return view;
	}

}
