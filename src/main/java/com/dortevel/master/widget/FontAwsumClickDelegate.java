/*
 * Click listener that forwards every click to performClick on the FWFontAwsumTextView it wraps.
 */
package com.dortevel.master.widget;

import android.view.View;

class FontAwsumClickDelegate implements View.OnClickListener {
	
	final FWFontAwsumTextView view;

	FontAwsumClickDelegate(FWFontAwsumTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.performClick();
	}

}
