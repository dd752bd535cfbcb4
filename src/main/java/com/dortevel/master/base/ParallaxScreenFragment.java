/*
 * Base for parallax pages: it holds one component and a listener that subclasses feed with scroll
 * events. Its own onScroll does nothing.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.widget.AbsListView;

public abstract class ParallaxScreenFragment extends Fragment implements ScrollAdjustListener {
	public ScreenComponent component;

	protected ScrollAdjustListener scrollListener;

	public void setScrollListener(ScrollAdjustListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position) {

	}
}
