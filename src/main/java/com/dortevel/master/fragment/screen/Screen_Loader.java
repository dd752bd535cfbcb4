/*
 * Holds a full-screen loader view that can be shown with a message and hidden again. Both methods
 * null-check the cached views, so calls made before onCreateView do nothing.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instappy.tcb.R;

public class Screen_Loader extends Fragment {

	private RelativeLayout loaderLayout;
	private ProgressBar progressBar;
	private TextView textMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.loader, container, false);
		loaderLayout = (RelativeLayout) rootView.findViewById(R.id.global_progress_bar_for_app);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		textMsg = (TextView) rootView.findViewById(R.id.msgBox);

		return rootView;
	}

	public void showLoader(String msg) {
		// A null or blank message does nothing, so the loader never appears without text. A
		// message such as "  Loading " is shown trimmed, as "Loading".
		if (msg != null && msg.trim().length() > 0) {
			if (loaderLayout != null) {
				loaderLayout.setVisibility(View.VISIBLE);
			}
			if (textMsg != null) {
				textMsg.setText(msg.trim());
			}
		}
	}

	public void dismissLoader() {
		if (progressBar != null) {
			loaderLayout.setVisibility(View.GONE);
			if (textMsg != null) {
				textMsg.setText("");
			}
		}
	}
}
