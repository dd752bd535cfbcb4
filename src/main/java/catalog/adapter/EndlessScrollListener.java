package catalog.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import catalog.utils.Utility;

import com.dortevel.master.global.GlobalState;

/**
 * Endless Scroll Listener for recycler view
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 0;
    public int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;
    private int mLastFirstVisibleItem = -1;

    private int totalItemShown = 0;


    private boolean showingRetryView = true;


    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }


    // This happens many times a second during a scroll, so be wary of the code you place here.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        try {

            RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();


            int totalItemCount = mLayoutManager.getItemCount();
            int visibleItemCount = mLayoutManager.getChildCount();
            int firstVisibleItem = 0;
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                // For staggered grids, the first visible position of the last span is used.
                int[] firstVisibleItems = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(new int[((StaggeredGridLayoutManager) mLayoutManager).getSpanCount()]);
                firstVisibleItem = firstVisibleItems[firstVisibleItems.length - 1];
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

            }


            // While offline, scrolling down clears showingRetryView and scrolling up sets it.
            if (!Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
                if (dy > 0) {
                    if (showingRetryView) {
                        showingRetryView = false;
                    }
                } else if (dy < 0) {
                    //Show retry view.
                    if (!showingRetryView) {
                        showingRetryView = true;
                    }
                }

            }

            // If the list shrank, it was reset, so start again from the first page.
            if (totalItemCount < previousTotalItemCount) {
                currentPage = startingPageIndex;
                previousTotalItemCount = totalItemCount;
                loading = totalItemCount == 0;
            }
            // A pending load is finished once the item count has grown.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // When scrolling forward and the last item is on screen, load the next page.
            if (firstVisibleItem >= mLastFirstVisibleItem) {
                // Example: 5 visible items from position 15 with 20 in total reach 20, so a load
                // fires. Online, it does not fire again until the item count has grown; offline
                // nothing is sent, so a later scroll asks again.
                if (!loading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    currentPage++;
                    onLoadMore(currentPage, totalItemCount);
                    loading = Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity);

                }
            }

            mLastFirstVisibleItem = firstVisibleItem;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

    }

}
