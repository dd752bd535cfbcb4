/*
 * Category fragment that loads a category's items page by page from the server into a two-column
 * staggered grid. onCreateView resets the paging state and restores the flattened item list from
 * saved state when present. It then either requests the first page for the category_id argument or
 * rebinds the existing list. Each successful reply appends every component's preference_array to
 * that single list, and the adapter is told the newly inserted range. ScrollListener requests
 * further pages while the last reply's pagination flag allows. fromScrollDown decides whether the
 * full-screen progress view or the footer spinner follows a request.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import catalog.adapter.EndlessScrollListener;
import catalog.adapter.Screen2_Adapter;
import catalog.beans.EmptyLayoutData;
import catalog.beans.Preference_array;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.beans.Screen_Component;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.BitmapLruCache;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.global.MotherActivity;

import java.util.ArrayList;
import java.util.Set;

public class Screen_2 extends CommonRetailFragment implements AppRequest {


    /**
     * Read from the "category_id" argument. Also used as the preference key under which this
     * category's title is stored.
     */
    String categoryId;
    private static final String KEY_CATEGORY_LIST = "KEY_CATEGORY_LIST";
    private View view;
    /**
     * All items loaded so far, across pages, in the order the pages arrived. Saved and restored
     * under KEY_CATEGORY_LIST.
     */
    private ArrayList<Preference_array> preferenceArrays;
    private LinearLayout linear;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private static Screen_2 instance = null;
    private EmptyRecyclerView categoryRecyclerView;
    private FrameLayout categoryEmptyLayout;

    private TextView menu;

    private ImageLoader imageLoader;
    private ImageLoader.ImageCache imageCache;

    private BaseImageView background;

    private Screen2_Adapter screen2_list_mAdapter;
    private RelativeLayout progressBarFooter = null;
    /**
     * After each successful reply this equals the number of items held.
     */
    private int offset;
    /**
     * True once a page is requested by scrolling, which switches the progress indicator to the
     * footer.
     */
    private boolean fromScrollDown = false;
    /**
     * Item count before the page being loaded, used as the start of the inserted range.
     */
    int previouscount;
    /**
     * Last parsed reply. ScrollListener reads its pagination flag to decide whether to ask for
     * more.
     */
    ResponseBean responseBean;


    /**
     * Returns the same fragment on every call after the first.
     */
    public static Screen_2 getInstance() {
        if (instance == null) {
            instance = new Screen_2();
        }
        return instance;

    }

    public Screen_2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance is kept across activity recreation. onCreateView still resets the
        // paging fields each time it runs.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Get back arguments
        Bundle args = getArguments();
        setHasOptionsMenu(true);
        if (args != null) {
            categoryId = args.getString("category_id");
        }

        // Paging state starts over with every new view. A null adapter makes updateAdapters bind a
        // fresh one to the new RecyclerView.
        offset = 0;
        previouscount = 0;
        fromScrollDown = false;
        screen2_list_mAdapter = null;
        categoryRecyclerView = null;

        LayoutInflater inflaterMenu = LayoutInflater.from(getActivity());
        view = inflaterMenu.inflate(R.layout.screen_2, null);

        categoryEmptyLayout = (FrameLayout) view.findViewById(R.id.categoryEmptyLayout);

        progressBarFooter = (RelativeLayout) view.findViewById(R.id.progress_footer_layout);

        // Show the ad once for this screen
        if (GlobalState.getInstance().database.getAdsConfig() != null) {
            // The ad loads only when the stored set exists and lacks "2". Adding "2" and saving
            // the set stops later views of this screen from loading it again. A missing set means
            // no ad.
            Set<String> oneTimeAddShow = Utility.getAppPreferences(GlobalState.getInstance().activity).getStringSet("addShowScreen", null);
            if (oneTimeAddShow != null &&
                    !oneTimeAddShow.contains("2")) {
                CatalogueGlobalSinglton.getInstance().oneTimeAddShow.add("2");
                Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                        .putStringSet("addShowScreen", CatalogueGlobalSinglton.getInstance().oneTimeAddShow).apply();
                GlobalState.getInstance().activity.loadAds();
            }
        }

        ((MotherActivity) getActivity()).setToolbarTitle("", R.drawable.menu);

        try {
            // A restored list skips the first request further down. A new empty list triggers it.
            if (savedInstanceState != null) {
                preferenceArrays = savedInstanceState.getParcelableArrayList(KEY_CATEGORY_LIST);
            } else {
                preferenceArrays = new ArrayList<>();
            }
            setHasOptionsMenu(Boolean.TRUE);
            linear = (LinearLayout) view.findViewById(R.id.progress);

            background = (BaseImageView) view.findViewById(R.id.background);
            menu = (TextView) view.findViewById(R.id.menu_btn);
            menu.setTypeface(Utility.getFont());

            categoryRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.catagory_view);
            // Two columns laid out vertically.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);

            categoryRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            imageCache = new BitmapLruCache();
            // The image cache is an LRU bitmap cache behind a Volley ImageLoader with its own
            // request queue.
            imageLoader = new ImageLoader(Utility.newRequestQueue(getActivity()), imageCache);

            // A scroll listener is also set in updateAdapters when the adapter is first created.
            categoryRecyclerView.setOnScrollListener(new ScrollListener());

            // A fresh fetch happens only when a category id is known and nothing was restored. For
            // example, 20 restored items are simply rebound without a request.
            if (categoryId != null && !categoryId.isEmpty() && preferenceArrays.size() == 0) {
                //this is the first instance.
                getScreenData(categoryId, offset);
            } else {
                updateAdapters();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task,
                                     Constants.RequestParam requestParam) {

        // Page requests from scrolling show only the footer spinner. Other requests show the full
        // progress view.
        if (!fromScrollDown){
            if (linear != null) {
                linear.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBarFooter != null){
                progressBarFooter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParam) {
        Log.d("response", "" + task.getJsonResponse());
        try {

            responseBean = new Gson()
                    .fromJson(String.valueOf(task.getJsonResponse()),
                            ResponseBean.class);

            if (responseBean != null) {
                ResponseDetail responseDetail = responseBean.getResponse();
                if (responseDetail.result
                        .equalsIgnoreCase("success")) {
                    try {

                        ScreenData data = responseBean.screen_data;
                        // The title is sent for analytics, shown in the toolbar, and saved under
                        // the category id so the toolbar can be reset from preferences below.
                        if (data.getScreenProperties().getTitle() != null) {
                            sendStringToAnalytics(data.getScreenProperties().getTitle());
                            GlobalState.getInstance().activity.setToolbarTitle(data.getScreenProperties().getTitle(), R.drawable.menu);
                            screen_title = data.getScreenProperties().getTitle();

                            Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString(categoryId, data.getScreenProperties().getTitle()).apply();
                        }


                        if (!fromScrollDown){
                            if (linear != null) {
                                linear.setVisibility(View.GONE);
                            }
                        } else {
                            if (progressBarFooter != null){
                                progressBarFooter.setVisibility(View.GONE);
                            }
                        }


                        // Every component's preference_array is appended to the one list,
                        // flattening the reply's components into grid items.
                        for (Screen_Component sc : responseBean.getScreen_data().getComp_array()) {
                            preferenceArrays.addAll(sc.getElements().getPreference_array());
                        }


                        // Each reply submits every item held so far, not just the new page, to the
                        // index.
                        for (Preference_array array : preferenceArrays) {
                            Utility.addTagToGoogleIndex(array.getItemheading(), array.getItemid(), "1", array.getIs_child_category());
                        }

                        // inflate with a non-null root attaches the view and returns the root, so
                        // emptyview is categoryEmptyLayout in both branches. The layout is
                        // inflated only on the first reply.
                        View emptyview = categoryEmptyLayout.getChildCount() > 0 ? categoryEmptyLayout
                                : GlobalState.getInstance().activity.getLayoutInflater().inflate(
                                R.layout.common_empty_view,categoryEmptyLayout
                        );

                        // The tag carries the string resources for the empty state's icon, title,
                        // message and button text.
                        emptyview.setTag(new EmptyLayoutData(R.string.empty_product_icon,
                                R.string.empty_product_title,
                                R.string.empty_product_messgge,
                                R.string.continue_shoping_text));

                        categoryRecyclerView.setEmptyView(emptyview);

                        // Creates and binds the adapter only on the first call. Later calls change
                        // nothing.
                        updateAdapters();


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (linear != null) {
                            linear.setVisibility(View.GONE);
                        }
                        if (progressBarFooter != null) {
                            progressBarFooter.setVisibility(View.GONE);
                        }
                    }


                    // Example: previouscount 20 and a list grown to 40 gives offset 40 and an
                    // insert notice for 20 items starting at position 20.
                    offset = preferenceArrays.size();

                    screen2_list_mAdapter.notifyItemRangeInserted(previouscount, offset - previouscount);

                    // The title saved for this category is re-read, with "Categories" as the
                    // fallback when none was stored.
                    GlobalState.getInstance().activity.setToolbarTitle(Utility.getAppPreferences(GlobalState.getInstance().activity).getString(categoryId, "Categories"), R.drawable.menu);

                } else {
                    // On a non-success result the server's errorMsg is shown and the list is left
                    // unchanged.
                    Utility.displayToastMessage(responseDetail.errorMsg);
                    if (!fromScrollDown){
                        if (linear != null) {
                            linear.setVisibility(View.GONE);
                        }
                    } else {
                        if (progressBarFooter != null){
                            progressBarFooter.setVisibility(View.GONE);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public <T> void onRequestFailed(BaseTask<T> task,
                                    Constants.RequestParam requestParam) {
        // Both indicators are hidden on failure, whichever one the request had shown.
        if (linear != null) {
            linear.setVisibility(View.GONE);
        }
        if (progressBarFooter != null) {
            progressBarFooter.setVisibility(View.GONE);
        }
    }


    public void updateView() {
        ((MotherActivity) getActivity()).setToolbarTitle("", R.drawable.menu);
    }


    /**
     * The offset is sent as a string. The reply arrives through this fragment's AppRequest
     * callbacks.
     */
    public void getScreenData(String categoryId, int offset) {

        if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
            ApiRequests.getInstance().Detail_Screen(getActivity(), this,
                    categoryId, String.valueOf(offset));

        } else {
            // Offline, no request is made, so onRequestStarted does not run and no progress
            // indicator appears.
            Utility.displayToastMessage(R.string.no_internet_alert);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast to MotherActivity sits in a try, so another host activity only prints a stack
        // trace.
        try {
            ((MotherActivity) getActivity()).setDrawerEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the accumulated list so a recreated view can show it without refetching.
        outState.putParcelableArrayList(KEY_CATEGORY_LIST, preferenceArrays);
        super.onSaveInstanceState(outState);
    }

    public void setUIArguments(final Bundle savedInstanceState) {
        // Posts a CategoryIdSetterRunnable carrying this fragment and the bundle to the activity's
        // UI thread.
        getActivity().runOnUiThread(new CategoryIdSetterRunnable(this, savedInstanceState));
    }

    public void updateAdapters() {
            // The adapter, scroll listener and empty check are set up only when no adapter exists
            // yet.
            if (screen2_list_mAdapter == null){
                screen2_list_mAdapter = new Screen2_Adapter(getActivity(),preferenceArrays);

            categoryRecyclerView.setAdapter(screen2_list_mAdapter);
                categoryRecyclerView.setOnScrollListener(new ScrollListener());
            categoryRecyclerView.checkIfEmpty();
            }


    }

    /**
     * Requests the next page, using the current item count as its offset. With no reply yet it
     * asks for the next page too.
     */
    public class ScrollListener extends EndlessScrollListener {

        /**
         * Runs whenever the base listener decides the end of the list is near.
         */
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            Log.e("ScrollListener", "onScrollListener getting called....");

            // Load the next page when the server reports more data, or when no reply has arrived yet
            if (responseBean == null || responseBean.getScreen_data().getPagination().equalsIgnoreCase("cof")){
                // The current count marks where the next page's items will be inserted.
                previouscount = totalItemsCount;
                fromScrollDown = true;
                // The item count doubles as the server offset: with 20 items loaded, the request
                // asks from offset "20".
                getScreenData(categoryId, totalItemsCount);
                Log.e("Load more ", "Load more page = "+page+" total items count is ="+totalItemsCount);
            }
        }
    }

}
