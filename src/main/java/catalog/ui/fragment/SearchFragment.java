/*
 * Shows search results in a two-column staggered grid and pages through them. getText starts a new
 * search by resetting the counters, emptying the list and dropping the adapter, then
 * getSearchResults sends the request with the text and offset. onRequestCompleted appends each
 * component's products, sets offset to the list size and calls notifyItems, which creates the
 * adapter, fully refreshes it or reports the inserted range. An empty result shows an inflated
 * empty view carrying the search text. SearchFragmentScrollListener reads responseBean and
 * searchText from this instance to request later pages, and onCreateView sends no request, so
 * results appear only after getText or refreshView.
 */
package catalog.ui.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import catalog.adapter.Search_adapter;
import catalog.beans.EmptyLayoutData;
import catalog.beans.Product_array;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.Screen_Component;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class SearchFragment extends CommonRetailFragment implements AppRequest{

	public String searchText;
	private ArrayList<Product_array> products;
	private int offset;
	private Search_adapter searchAdapter;
	private LinearLayout progressLayout;
	private static boolean IS_LOADING = false;
	/**
	 * Created on the first getInstance call and kept, so searchText and the other fields persist
	 * between uses of the fragment.
	 */
	private static SearchFragment searchFragment = null;
	private EmptyRecyclerView searchRecyclerView;
	private StaggeredGridLayoutManager staggeredGridLayoutManager;
	ResponseBean responseBean;
	int previouscount;
	private FrameLayout searchEmptyLayout;

	public static SearchFragment getInstance() {

		if (searchFragment == null) {
			searchFragment = new SearchFragment();
		}
		return searchFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_fragment, container, false);
		searchEmptyLayout = (FrameLayout) view
				.findViewById(R.id.searchEmptyLayout);
		previouscount = 0;
		// When no "searchedtext" argument is given, searchText keeps its earlier value, which may
		// be null.
		if (getArguments() != null && getArguments().getString("searchedtext") != null) {
			searchText = getArguments().getString("searchedtext");
		}
		screen_title = searchText;
		products = new ArrayList<>();
		offset = 0;
		progressLayout = (LinearLayout) view.findViewById(R.id.progress);
		searchRecyclerView = (EmptyRecyclerView) view
				.findViewById(R.id.search_list);
		staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
		searchRecyclerView.setLayoutManager(staggeredGridLayoutManager);
		searchRecyclerView
				.setOnScrollListener(new SearchFragmentScrollListener(SearchFragment.this));
		
		
		return view;
	}

	@Override
	public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam reqParam) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * clearData runs before the adapter is dropped because it sends the removal notice to that
	 * adapter. The null adapter then makes notifyItems build a new one, and previouscount 0 makes
	 * it treat the result as a fresh list.
	 */
	public void getText(String text) {
		searchText = null;
		searchText = text;
		previouscount = 0;
		offset = 0;
		clearData();
		searchAdapter = null;
		getSearchResults(searchText, offset);
	}

	@Override
	public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam reqParam) {
		try {
			Log.d("response", task.getJsonResponse() + "");
			responseBean = new Gson().fromJson(
					"" + task.getJsonResponse(), ResponseBean.class);
			if (responseBean != null) {
				ResponseDetail response = responseBean.getResponse();
				if (response.result.equalsIgnoreCase("success")) {
					// Example: with 20 held and 20 arriving, previouscount is 20 and offset
					// becomes 40, so notifyItems reports 20 items inserted at position 20.
					previouscount = products.size();
					for (Screen_Component item : responseBean.getScreen_data()
							.getComp_array()) {
						products.addAll(item.getElements().getProducts_array());
					}
					if(products.size()==0){
	                       // The empty view is inflated and tagged only the first time; later
	                       // empty results just ask the RecyclerView to recheck. Inflating with a
	                       // root returns searchEmptyLayout, so both tags are set on that
	                       // container.
	                       if(searchRecyclerView.getEmptyView() == null){
	                    	LayoutInflater emptyView = GlobalState
	                                   .getInstance().activity.getLayoutInflater();
	                           View searchEmptyView = emptyView
	                                           .inflate(R.layout.common_empty_view, searchEmptyLayout);
	                           searchEmptyView
	                           .setTag(new EmptyLayoutData(R.string.empty_search_icon, R.string.empty_search_title,
	                                        		   R.string.empty_search_message, R.string.try_again));
	                           searchEmptyView.setTag(R.id.search_text, searchText);
	                           searchRecyclerView.setEmptyView(searchEmptyView);
	                           
	                           }else {
	                         	  searchRecyclerView.checkIfEmpty();
	                           }
					}
					offset = products.size();
					notifyItems();
					try {
						sendStringToAnalytics(getString(R.string.SearchFragment));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					 Toast.makeText(GlobalState
                         .getInstance().activity, response.errorMsg,
                         Toast.LENGTH_LONG).show();
				}
				
				// The progress view is hidden after both success and error replies, but only when
				// the response parsed to non-null.
				try {
					if (progressLayout != null)
						progressLayout.setVisibility(View.GONE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressLayout != null)
				progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam reqParam) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
	}

	/**
	 * The offset is sent as text. Without a connection a toast is shown and no request is sent.
	 */
	public void getSearchResults(String searchText, int offset) {

		if (Utility.isNetworkConnectionAvailable(GlobalState
				.getInstance().activity)) {
			IS_LOADING = true;

			ApiRequests.getInstance().getSearchResults(getActivity(), this,
					Constants.RequestParam.GET_SEARCH_RESULTS, 
					searchText, String.valueOf(offset));
		} else {
			Toast.makeText(GlobalState
                  .getInstance().activity, R.string.no_internet_alert,
                  Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void updateScreenTitle(String title,
			FragmentManager.BackStackEntry backStackEntry) {
		super.updateScreenTitle(title, backStackEntry);
	}

	/**
	 * Handles three cases. With no adapter yet, one is created over products. With previouscount
	 * 0, a new first page, everything is refreshed and the grid scrolls to the top when there are
	 * results. Otherwise only the appended range is reported, and checkIfEmpty then toggles the
	 * empty view.
	 */
	private void notifyItems() {
		try {

			if (searchAdapter == null) {
				searchAdapter = new Search_adapter(getActivity()
						, products);
				searchRecyclerView.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			} else {
				if (previouscount == 0) {
					{
						try {
							searchAdapter.notifyDataSetChanged();
							if(products.size() >0)
							searchRecyclerView.smoothScrollToPosition(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					 searchAdapter
				       .notifyItemRangeInserted(previouscount, offset - previouscount);
					}
			}
			searchRecyclerView.checkIfEmpty();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		GlobalState.getInstance().activity.setToolbarTitle(screen_title,0);
		super.onResume();
	}

	@Override
	public void refreshView() {
		// Re-runs the current search from the first page, discarding the loaded results.
		screen_title = searchText;
		GlobalState.getInstance().activity.setToolbarTitle(screen_title, R.drawable.menu);
		getText(searchText);
	}
	/**
	 * Empties the list in place rather than replacing it, then sends one removal notice. Example:
	 * 15 items give 15 removals at index 0 and notifyItemRangeRemoved(0, 15); an empty list sends
	 * nothing.
	 */
	public void clearData() {
	    int size = products.size();
	    if(size > 0) {
	        for (int i = 0; i < size; i++) {
	        	products.remove(0);
	        }
	        searchAdapter.notifyItemRangeRemoved(0, size);
	    }
	}
}
