/*
 * Click listener that forwards every click to performClick on the FWImageView it wraps.
 */
package com.dortevel.master.widget;

import android.view.View;

class ImageClickDelegate implements View.OnClickListener {
	
	final FWImageView view;

	ImageClickDelegate(FWImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.performClick();
	}

}
