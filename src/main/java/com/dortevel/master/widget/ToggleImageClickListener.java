/*
 * Click handler that passes the captured position, title and subtitle, with the image view's
 * itemHolder and jsonKey read at click time, to the global share action handler.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class ToggleImageClickListener implements View.OnClickListener {
	final FWToggleImageView imageView;
	final int position;
	final String title;
	final String subtitle;

	ToggleImageClickListener(FWToggleImageView imageView, int position, String title, String subtitle) {
		this.imageView = imageView;
		this.position = position;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void onClick(View v) {
		GlobalState.getInstance().shareActionHandler.performAction(imageView, position, title, subtitle, imageView.itemHolder, imageView.jsonKey);
	}
}
