/*
 * Two-way scroll contract: receive a target offset, and report list scrolls tagged with a page
 * position.
 */
package com.dortevel.master.base;

import android.widget.AbsListView;

public interface ScrollAdjustListener {

	public void adjustScroll(int scrollHeight);

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);
}
