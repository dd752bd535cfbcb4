/*
 * Click listener for an FWHtmlTextView that calls the global share action handler on each tap. It
 * passes the position, label and link fixed at construction, plus the view's componentTag and
 * dataKey as they are when clicked.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class HtmlClickListener implements View.OnClickListener {
	
	final FWHtmlTextView view;
	final int position;
    final String label;
    final String link;

	HtmlClickListener(FWHtmlTextView view, int position, String label, String link) {
		this.view = view;
		this.position = position;
        this.label = label;
        this.link = link;
	}

	@Override
	public void onClick(View v) {
		GlobalState.getInstance().shareActionHandler.performAction(view,  position, label, link, view.componentTag, view.dataKey);
	}
}
