/*
 * Asks Screen_3 for the next page when the endless-scroll callback fires, but only while the last
 * parsed response reports pagination "cof". It loads by category when one is set, else by tag.
 */
package catalog.ui.fragment;

import android.util.Log;

import catalog.adapter.EndlessScrollListener;

public class Screen3ScrollListener extends EndlessScrollListener {

	final Screen_3 screen;
	
	public Screen3ScrollListener(Screen_3 screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		if (screen.responseBean.getScreen_data().getPagination()
				.equalsIgnoreCase("cof")) {
			screen.previouscount = totalItemsCount;
			screen.fromScrollDown = true;
			if (screen.categoryId != null && !screen.categoryId.isEmpty()) {
				// Sends screen.offset, which is the product count after the last successful load,
				// rather than totalItemsCount.
				screen.UpdateView(screen.categoryId, screen.offset, screen.fromScrollDown, false);
			} else if(screen.tagId != null && !screen.tagId.isEmpty()){
				screen.UpdateView(screen.tagId, screen.offset, screen.fromScrollDown, true);
			}
			Log.e("Load more ", "Load more page = " + page
					+ " total items count is =" + screen.offset);
		}

	}
}
