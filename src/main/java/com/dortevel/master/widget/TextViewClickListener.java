package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class TextViewClickListener implements View.OnClickListener {
	final FWTextView textView;
	final int position;
	final String title;
	final String subtitle;

	TextViewClickListener(FWTextView textView, int position, String title, String subtitle) {
		this.textView = textView;
		this.position = position;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void onClick(View v) {
		// screenComponent and jsonKey are read at click time, so values set after construction are
		// the ones passed.
		GlobalState.getInstance().shareActionHandler.performAction(this.textView, this.position, this.title, this.subtitle, this.textView.screenComponent, this.textView.jsonKey);
	}
}
