/*
 * On each load-more request, a Screen_17 is refreshed. For any screen other than Screen_10 with a
 * positive screenId, the screen's next data is requested if the content store marks it as
 * paginated.
 */
package com.dortevel.master.widget;

import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.screen.Screen_10;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.pagination.EndlessScrollListener2;

class RecyclerLoadMoreListener extends EndlessScrollListener2 {
	final FWRecyclerView recyclerView;

	RecyclerLoadMoreListener(FWRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		if (GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_17) {
			GlobalState.getInstance().screenNavigator.currentScreen.updateView();
		}

		// A null currentScreen passes this test and is stopped by the null check below.
		if (!(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_10)) {
			BaseScreenFragment currentScreen = GlobalState.getInstance().screenNavigator.currentScreen;

			if (currentScreen != null && currentScreen.screenId > 0) {
				ContentStore store = new ContentStore(GlobalState.getInstance().context);

				try {
					store.open();

					boolean isPaginated = store.isPaginated(currentScreen.screenId);

					if (isPaginated) {
						// The second argument is how many components the screen already holds.
						GlobalState.getInstance().screenNavigator.loadScreenData(currentScreen.screenId, currentScreen.componentList.size(), false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The store is closed in every case, including when open or isPaginated
					// throws.
					store.close();
				}
			}
		}
	}
}
