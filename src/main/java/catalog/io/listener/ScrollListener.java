/*
 * Endless-scroll listener whose load-more hook only logs the requested page and the current item
 * count; it loads nothing.
 */
package catalog.io.listener;

import android.util.Log;

import catalog.adapter.EndlessScrollListener;

public class ScrollListener extends EndlessScrollListener {
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        Log.e("Load more ", "Load more page = " + page + " total items count is =" + totalItemsCount);
    }
}
