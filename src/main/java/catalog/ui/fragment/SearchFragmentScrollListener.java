/*
 * Requests the next page of search results when the endless-scroll callback fires and the last
 * response reports pagination "cof". It uses the loaded item count as the offset.
 */
package catalog.ui.fragment;

import android.util.Log;

import com.dortevel.master.pagination.EndlessScrollListener2;

public class SearchFragmentScrollListener extends EndlessScrollListener2 {

	final SearchFragment fragment;
	
	public SearchFragmentScrollListener(SearchFragment searchFragment) {
		super();
		fragment = searchFragment;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		Log.e("ScrollListener", "onScrollListener getting called....");
		if (fragment.responseBean.getScreen_data().getPagination()
				.equalsIgnoreCase("cof")) {
			// onRequestCompleted resets previouscount from the list size before it is used.
			fragment.previouscount = totalItemsCount;
			fragment.getSearchResults(fragment.searchText, totalItemsCount);
			Log.e("Load more ", "Load more page = " + page
					+ " total items count is =" + totalItemsCount);
		}
	}
}
