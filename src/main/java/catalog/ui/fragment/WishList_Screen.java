/*
 * Lists the saved wishlist items from WishlistDBHelper in a two-column staggered grid, with an
 * empty-state view for when there is nothing to show. onCreateView binds the views and calls
 * UpdateView, which reads the database once and attaches the empty view. refreshView later
 * re-reads the database and either updates the existing adapter or creates one.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import catalog.adapter.Main_Adapter;
import catalog.beans.EmptyLayoutData;
import catalog.beans.WishItemBean;
import catalog.db.WishlistDBHelper;
import catalog.widget.BaseImageView;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

/**
 * WishList_Screen shows wishList items.
 */
public class WishList_Screen extends CommonRetailFragment {

    private FrameLayout wishlistemptyLayout;
    private TextView menu;
    private EmptyRecyclerView wishlistRecyclerView;
    private LinearLayout progressBar;
    private BaseImageView background;
    private Main_Adapter cursorAdapter;
    private View view;
    private ArrayList<WishItemBean> wishItems;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wishlist_screen, container, false);
        screen_title = "WishList";
        setHasOptionsMenu(true);
        progressBar = (LinearLayout) view.findViewById(R.id.progress);
        background = (BaseImageView) view.findViewById(R.id.background);
        wishlistemptyLayout = (FrameLayout) view.findViewById(R.id.wishlistemptyLayout);
        wishlistRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.catagory_view);
        // Two spans laid out vertically; the constant 1 is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        wishlistRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        UpdateView();
        sendStringToAnalytics(getString(R.string.wishlist_screen));
        return view;
    }

    private void UpdateView() {
        // The progress layout is hidden up front because the list is read directly below rather
        // than through a request.
        progressBar.setVisibility(View.GONE);
        wishItems = WishlistDBHelper.getInstance(getActivity().getApplicationContext()).getWishList();
        // With a non-null root, inflate attaches the layout to wishlistemptyLayout and returns
        // that root, so emptyview and the tag set next belong to the frame layout itself.
        View emptyview = GlobalState.getInstance().activity.getLayoutInflater().inflate(R.layout.common_empty_view, wishlistemptyLayout);
        // The tag supplies the string resources for the empty state's icon, title, message and
        // button text.
        emptyview.setTag(new EmptyLayoutData(R.string.empty_wishlist_icon, R.string.empty_wishlist_title, R.string.empty_wishlist_message, R.string.continue_shoping_text));
        wishlistRecyclerView.setEmptyView(emptyview);
        // An adapter is created only when items exist. With an empty list no adapter is set here;
        // refreshView creates it later.
        if (wishItems.size() > 0) {
            cursorAdapter = new Main_Adapter(getActivity(), wishItems, 5);
            wishlistRecyclerView.setAdapter(cursorAdapter);
            wishlistRecyclerView.checkIfEmpty();
        }
    }

    /**
     * The list is re-read from the database, and the adapter is created if it does not exist yet.
     */
    @Override public void refreshView() {
        // Runs whenever the host asks for a refresh. If called before onCreateView has bound the
        // views, the list is still read but nothing is attached; getActivity() must be non-null
        // either way.
        wishItems = WishlistDBHelper.getInstance(getActivity().getApplicationContext()).getWishList();
        if (cursorAdapter != null) {
            cursorAdapter.notifyWishList(getActivity(), wishItems, 5);
        } else if (wishlistRecyclerView != null) {
            cursorAdapter = new Main_Adapter(getActivity(), wishItems, 5);
            wishlistRecyclerView.setAdapter(cursorAdapter);
            wishlistRecyclerView.checkIfEmpty();
        }

    }
}
