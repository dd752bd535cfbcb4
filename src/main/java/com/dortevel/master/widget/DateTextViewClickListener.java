/*
 * Click handler for a date text view that hands its captured position, title and subtitle, with
 * the view's itemHolder and jsonKey, to the global action handler.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class DateTextViewClickListener implements View.OnClickListener {
    final FwDateTextView textView;
    final int position;
    final String title;
    final String subtitle;

    DateTextViewClickListener(FwDateTextView textView, int position, String title, String subtitle) {
        this.textView = textView;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        // itemHolder and jsonKey are fetched on each click, so later changes to them are picked
        // up.
        GlobalState.getInstance().shareActionHandler.performAction(this.textView, this.position, this.title, this.subtitle, this.textView.itemHolder, this.textView.jsonKey);
    }
}
