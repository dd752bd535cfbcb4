/*
 * Click listener that makes a button behave like the device back key on a YoutubeVideoActivity.
 */
package com.dortevel.master.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

	final YoutubeVideoActivity activity;

	BackButtonListener(YoutubeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
