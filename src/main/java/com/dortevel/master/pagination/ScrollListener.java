package com.dortevel.master.pagination;

import android.content.Context;
import android.widget.AbsListView;

import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

/**
 * Pagination of a list component: when its last row comes into view on a paginated server screen,
 * asks for the next page, starting at the screen's component count. Each list length is asked for
 * once while online.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

	private final Context context;
	private int requestedCount = -1;

	public ScrollListener(Context context) {
		this.context = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		BaseScreenFragment screen = GlobalState.getInstance().screenNavigator.currentScreen;
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != requestedCount
				&& screen != null && screen.pagination && !screen.localScreen && AppUtil.isNetworkConnected(context)) {
			requestedCount = totalItemCount;
			GlobalState.getInstance().screenNavigator.loadScreenData(screen.screenId, screen.componentList.size(), false);
		}
	}
}
