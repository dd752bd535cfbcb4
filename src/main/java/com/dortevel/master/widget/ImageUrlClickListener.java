/*
 * Click listener that passes a tap on an FWImageView to the global share action handler. The
 * handler gets the view, the fixed position and url, and the view's actionData, componentTag and
 * componentKey at click time.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class ImageUrlClickListener implements View.OnClickListener {
	
	final FWImageView view;
	final int position;
    final String url;

	ImageUrlClickListener(FWImageView view, int position, String url) {
		this.view = view;
		this.position = position;
        this.url = url;
	}

	@Override
	public void onClick(View v) {
		GlobalState.getInstance().shareActionHandler.performAction(view,  position, view.actionData, url, view.componentTag, view.componentKey);
	}

}
