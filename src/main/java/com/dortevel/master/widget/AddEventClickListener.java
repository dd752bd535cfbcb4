/*
 * Click handler that passes its stored position, title and subtitle, together with the view's
 * componentHolder and dataKey, to the global share action handler.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class AddEventClickListener implements View.OnClickListener {
	final FWAddEventTextView textView;
	final int position;
	final String title;
	final String subtitle;

	AddEventClickListener(FWAddEventTextView textView, int position, String title, String subtitle) {
		this.textView = textView;
		this.position = position;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void onClick(View v) {
		// componentHolder and dataKey are read from the view on each click, not when the listener
		// was built.
		GlobalState.getInstance().shareActionHandler.performAction(this.textView, this.position, this.title, this.subtitle, this.textView.componentHolder, this.textView.dataKey);
	}
}
