package com.dortevel.master.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

/**
 * Endless Scroll listener for pagination
 */
public abstract class EndlessScrollListener2 extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    // Innitialized the last visisble view
    private int mLastFirstVisibleItem= (-1);

    private int totalItemShown=0;

    /**
     * True while the title view is in its shown position; it starts shown.
     */
    private boolean showingRetryView=true;

    /**
     * Initilaizes the variables
     */
    public EndlessScrollListener2() {
    }

    /**
     * Assign page size to visibleThreshold
     * @param visibleThreshold
     */
    public EndlessScrollListener2(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }
    /**
     * Paging starts at startPage, so the first load requests startPage + 1.
     */
    public EndlessScrollListener2(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Any exception is printed, and the rest of this scroll event is skipped.
        try {
            RecyclerView.LayoutManager mLayoutManager = view.getLayoutManager();
            // The item count comes from the adapter, while the child count covers only attached
            // views.
            int  totalItemCount = mLayoutManager.getItemCount();
            int visibleItemCount = mLayoutManager.getChildCount();
            int firstPosition = 0;
            if(view.getLayoutManager() instanceof StaggeredGridLayoutManager){
                StaggeredGridLayoutManager staggeredGridLayoutManager =(StaggeredGridLayoutManager) mLayoutManager;
                int[] firstVisibleItems = null;
                // One position per span, and the last span's position is used: with spans at 4 and
                // 5, firstPosition is 5.
                firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
                firstPosition = firstVisibleItems[firstVisibleItems.length-1];

            }
            else if(view.getLayoutManager() instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager =(LinearLayoutManager) mLayoutManager;

                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();

            }
            else if (view.getLayoutManager() instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager =(LinearLayoutManager) mLayoutManager;
                firstPosition  = linearLayoutManager.findFirstVisibleItemPosition();
            }
            // When offline, scrolling down slides the title view up by its height and scrolling up
            // brings it back.
            if (!AppUtil.isNetworkConnected(GlobalState.getInstance().context)){

            if (dy > 0) //check for scroll down
            {
                // The flag stops the animation from restarting on every scroll event in the same
                // direction.
                if(showingRetryView)
                {
                    GlobalState.getInstance().titleView.animate().translationY(-GlobalState.getInstance().titleView.getHeight()).alpha(1.0f).setDuration(400);
                    showingRetryView =false;
                }

            }
            else if (dy < 0)
            {
                if(!showingRetryView) {
                    GlobalState.getInstance().titleView.animate().translationY(0).alpha(1.0f).setDuration(400);
                    showingRetryView =true;
                }
            }
         }
          // A smaller dataset means the list was reset, so paging starts again.
          if (totalItemCount < previousTotalItemCount) {
              currentPage = startingPageIndex;
              previousTotalItemCount = totalItemCount;
              if (totalItemCount == 0) {
                  loading = true;
              }
          }
          // The previous load has finished once the dataset has grown.
          if (loading && totalItemCount > previousTotalItemCount) {
              loading = false;
              previousTotalItemCount = totalItemCount;
          }
          // Only checks for more data when the first position has not moved back up.
          if (!loading && firstPosition >= mLastFirstVisibleItem)
            {
                // ------------------------ For scrolling down and loading next page ---------------------//
                if (visibleItemCount + firstPosition >= totalItemCount)
                {
                    // Applies only to paginated screens that are not local.
                    if (GlobalState.getInstance().screenNavigator.currentScreen.pagination && !GlobalState.getInstance().screenNavigator.currentScreen.localScreen)
                    {
                        // currentPage advances here, so each call requests the next page. Offline
                        // nothing is sent, so a later scroll asks again.
                        currentPage++;
                        onLoadMore(currentPage, totalItemCount);
                        loading = AppUtil.isNetworkConnected(GlobalState.getInstance().context);
                    }
                }
            }

            // Remembered so the next event can tell the scroll direction.
            mLastFirstVisibleItem=firstPosition;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * page is the requested page number, and totalItemsCount is the adapter count at the moment of
     * the trigger.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

}
