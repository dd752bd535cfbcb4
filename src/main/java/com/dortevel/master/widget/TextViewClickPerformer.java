/*
 * Relays a click from another view to the FWTextView, running that text view's own click handling.
 */
package com.dortevel.master.widget;

import android.view.View;

class TextViewClickPerformer implements View.OnClickListener {
	final FWTextView textView;

	TextViewClickPerformer(FWTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		this.textView.performClick();
	}
}
