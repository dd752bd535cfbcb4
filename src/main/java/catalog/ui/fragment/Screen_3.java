/*
 * Shows a two-column staggered grid of products for a category or tag, fetched page by page.
 * UpdateView sends the request with the current offset. onRequestStarted then shows either the
 * full-screen or the footer progress indicator, depending on fromScrollDown. onRequestCompleted
 * parses the JSON with Gson, appends every component's products to the shared list, tells the
 * adapter which range was inserted and moves offset to the new list size. Screen3ScrollListener is
 * attached when the adapter is first built and reads offset, categoryId, tagId and responseBean
 * from this instance to request further pages.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import catalog.adapter.Screen3_Adapter;
import catalog.beans.EmptyLayoutData;
import catalog.beans.Product_array;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.beans.Screen_Component;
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
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class Screen_3 extends CommonRetailFragment implements View.OnClickListener,
		AppRequest {

	private View view;
	private static final String KEY_CHEST_DECOR_LIST = "Chestofdecor";
	ResponseBean responseBean;
	ArrayList<Product_array> products;
	private BaseImageView background;
	private TextView menu, cart, heart;
	private LinearLayout progressBar;
	private FrameLayout productEmptyLayout;
	private RelativeLayout progressBarFooter = null;
	ImageLoader imageLoader;
	ImageCache imageCache;
	/**
	 * Filled on the first getInstance call and never reset, so every later call returns that same
	 * fragment.
	 */
	private static Screen_3 instance = null;
	private int positionModified = -1;
	private EmptyRecyclerView productRecyclerView;
	Screen3_Adapter screen3_Adapter;
	/**
	 * Product count before the latest append; together with offset it bounds the range the adapter
	 * is told was inserted.
	 */
	int previouscount;
	
	String categoryId = null;
	/**
	 * Number of products held after the last successful load, sent as the offset of the next page
	 * request.
	 */
	int offset;
	/**
	 * Chooses the indicator: false uses the full-screen progress view, true uses the footer one.
	 */
	boolean fromScrollDown = false;

	public static Screen_3 getInstance() {
		if (instance == null) {
			instance = new Screen_3();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalState.getInstance().activity.setToolbarTitle("", R.drawable.menu);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The instance survives configuration changes, which is why onCreateView resets the paging
		// fields itself.
		this.setRetainInstance(true);
	}

	String tagId = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
		// A null from getArguments() throws here; the catch below prints it and the method returns
		// the view field as it stands.
		Bundle b = getArguments();
		categoryId = b.getString("category_id");
		tagId = b.getString("tag_id");
		// Paging state and the adapter are reset for each new view, so updateAdapters builds a
		// fresh adapter for the new RecyclerView.
		offset = 0;
		previouscount = 0;
		screen3_Adapter = null;
		productRecyclerView = null;
		view = inflater.inflate(R.layout.product_list_screen, container, false);
		progressBarFooter = (RelativeLayout) view
				.findViewById(R.id.progress_footer_layout);
		productEmptyLayout = (FrameLayout) view
				.findViewById(R.id.productEmptyLayout);
		// The list saved by onSaveInstanceState is restored here; a non-empty one makes the branch
		// below skip the first request.
		if (savedInstanceState != null) {
			products = savedInstanceState
					.getParcelableArrayList(KEY_CHEST_DECOR_LIST);
		} else {
			products = new ArrayList<>();
		}
		setHasOptionsMenu(true);

		progressBar = (LinearLayout) view.findViewById(R.id.progress);

		background = (BaseImageView) view.findViewById(R.id.background);
		menu = (TextView) view.findViewById(R.id.menu_btn);
		heart = (TextView) view.findViewById(R.id.heart);
		heart.setOnClickListener(new OpenWishListClickListener(this));
		cart = (TextView) view.findViewById(R.id.cart);
		menu.setTypeface(Utility.getFont());
		cart.setTypeface(Utility.getFont());
		heart.setTypeface(Utility.getFont());

		productRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.catagory_view);
		productRecyclerView.setItemAnimator(null);
		fromScrollDown = false;
		// Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
		final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
				2, 1);
		imageCache = new BitmapLruCache();

		imageLoader = new ImageLoader(
				Utility.newRequestQueue(getActivity()), imageCache);
		productRecyclerView.setLayoutManager(staggeredGridLayoutManager);

		// load by category, else by tag, else show the restored products
		if (categoryId != null && !categoryId.isEmpty() && products.size() == 0) {
			// offset was reset to 0 above, so this requests the first page.
			UpdateView(categoryId, offset, fromScrollDown, false);
		} else if(tagId != null && !tagId.isEmpty() && products.size() == 0){
			UpdateView(tagId, offset, fromScrollDown, true);
		} else {
			updateAdapters();
		}
	}catch(Exception e){e.printStackTrace();}
		return view;
	}

	/**
	 * Builds the adapter and attaches the scroll listener only once per view. Later calls do
	 * nothing, so callers must notify the adapter of changes themselves.
	 */
	public void updateAdapters() {
		if(screen3_Adapter==null){
			screen3_Adapter = new Screen3_Adapter(GlobalState
					.getInstance().activity, products);
		productRecyclerView.setAdapter(screen3_Adapter);
			productRecyclerView
					.setOnScrollListener(new Screen3ScrollListener(Screen_3.this));
			productRecyclerView.checkIfEmpty();
		}
		
	}

	/**
	 * fromScrollDown is stored before the request so the started and completed callbacks pick the
	 * matching progress indicator. Without a connection only a toast is shown and no request is
	 * sent.
	 */
	final void UpdateView(String catId, int offset, boolean fromScrollDown, boolean isTag) {
		this.fromScrollDown = fromScrollDown;
		if (Utility.isNetworkConnectionAvailable(GlobalState
				.getInstance().activity))
			ApiRequests.getInstance()
					.screen3(getActivity(), this, catId, String.valueOf(offset), isTag);
		else
			Utility.displayToastMessage(R.string.no_internet_alert);
	}

	@Override
	public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam reqParam) {
		if(!fromScrollDown){
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
		} else {
			if (progressBarFooter != null) {
				progressBarFooter.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam reqParam) {
		try {
			Log.d("response", task.getJsonResponse() + "");
			// Prefixing "" turns a null response into the text "null", which Gson parses to null,
			// so the block below is skipped.
			responseBean = new Gson().fromJson(
					"" + task.getJsonResponse(), ResponseBean.class);

			if (responseBean != null) {
				ResponseDetail response = responseBean.getResponse();
				if (response.result.equalsIgnoreCase("success")) {
					ScreenData screenData = responseBean.screen_data;
					ArrayList<Screen_Component> data = screenData.comp_array;
					if(screenData.getScreenProperties().getTitle() != null){
						sendStringToAnalytics(screenData.getScreenProperties().getTitle());
						GlobalState.getInstance().activity.setToolbarTitle(screenData.getScreenProperties().getTitle(), R.drawable.menu);
							screen_title = screenData.getScreenProperties().getTitle();
							// The title is stored under categoryId so the lookup further down can
							// show it.
							Utility.getAppPreferences(
									GlobalState.getInstance().activity)
									.edit()
									.putString(categoryId,
											screenData.getScreenProperties()
													.getTitle()).apply();
					}

					if(!fromScrollDown){
						if (progressBar != null)
							progressBar.setVisibility(View.GONE);
					} else {
						if(progressBarFooter!=null){
							progressBarFooter.setVisibility(View.GONE);
						}
					}
					// Example: with 20 products held and 10 arriving, previouscount is 20, offset
					// becomes 30 and the adapter is told 10 items were inserted from position 20.
					// On the first load the adapter is created over the already filled list and
					// still receives the insertion notice from 0.
					previouscount = products.size();
					for (Screen_Component items : responseBean.getScreen_data().getComp_array()) {
						products.addAll(items.getElements()
								.getProducts_array());

					}
					// Runs over the whole list, so products from earlier pages are submitted again
					// on every load.
					for (Product_array arrayBean : products) {
						Utility.addTagToGoogleIndex(
								arrayBean.getItemheading(),
								arrayBean.getItemid(), "0",
								"-1");
					}
					// Clearing first keeps repeated loads from stacking copies of the empty view.
					// With a root given, inflate returns productEmptyLayout itself, so the tag and
					// the empty view both refer to that container.
					productEmptyLayout.removeAllViews();
					View cartEmptyView = GlobalState.getInstance().activity.getLayoutInflater().inflate(R.layout.common_empty_view, productEmptyLayout);
					cartEmptyView.setTag(new EmptyLayoutData(R.string.empty_product_icon, R.string.empty_product_title, R.string.empty_product_messgge, R.string.continue_shoping_text));
					productRecyclerView.setEmptyView(cartEmptyView);
					
					updateAdapters();
					offset = products.size();
					screen3_Adapter.notifyItemRangeInserted(previouscount, offset - previouscount);
					// Falls back to "Products" when nothing is stored under categoryId, and this
					// title replaces the one set above.
					String screenTitle = Utility.getAppPreferences(GlobalState.getInstance().activity).getString(categoryId, "Products");
					GlobalState.getInstance().activity.setToolbarTitle(screenTitle, R.drawable.menu);
				} else {
					// The server reported failure: its error text is shown and the list is left as
					// it was.
					Utility.displayToastMessage(response.errorMsg);
					if(!fromScrollDown){
						if (progressBar != null)
							progressBar.setVisibility(View.GONE);
					} else {
						if(progressBarFooter!=null){
							progressBarFooter.setVisibility(View.GONE);
						}
					}
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Hides both indicators, whichever one was shown.
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			if (progressBarFooter != null)
				progressBarFooter.setVisibility(View.GONE);
		}
	}

	
	@Override
	public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam reqParam) {
		// Hides both indicators regardless of which request failed.
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (progressBarFooter != null)
			progressBarFooter.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cart:
			Log.e("helloo", "helloo");
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that onCreateView can rebuild the grid without fetching again.
		outState.putParcelableArrayList(KEY_CHEST_DECOR_LIST, products);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void refreshView() {
		if (screen3_Adapter != null) {
			// Posts to the Handler of the calling thread's Looper, so the refresh runs after the
			// current message finishes; nothing is posted before the adapter exists.
			new Handler().post(new RefreshScreen3Runnable(this));
		}
	}

	}
