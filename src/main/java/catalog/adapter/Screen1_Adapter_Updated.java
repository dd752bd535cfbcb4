/*
 * Builds a home screen list in which each entry of componentsArray becomes one row. Components
 * whose comp_type is 106 or 111 become an auto-scrolling banner pager, and every other type
 * becomes a titled nested grid driven by its own CatagoryAdapter. getItemViewType picks the row
 * kind and, for banner rows, also stores the first banner's image height and width in shared
 * fields that AutoScrollPagerHolder reads when it is built. RecyclerView asks for the type before
 * it creates a holder, so those fields are filled first. Binding then fills the pager or the grid
 * from the component's element array and component properties.
 */
package catalog.adapter;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import catalog.beans.Element_Array;
import catalog.beans.Screen_Component;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import catalog.widget.CustomCircleIndicator;
import catalog.widget.MyCustomAutoScroll;
import android.widget.TextView;

public class Screen1_Adapter_Updated extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public CatagoryAdapter catagoryAdapter;
	/**
	 * View type codes returned by getItemViewType; onCreateViewHolder inflates any value other
	 * than PAGER as a nested grid row.
	 */
	private final int PAGER = 0, CATEGORYRECYLERVIEW = 1;
	private Activity mActivity;
	/**
	 * Span of the grid row bound last; when a row's span fails to parse, the previous row's value
	 * is kept, starting from 1.
	 */
	private int span = 1;
	private GridLayoutManager categoryLayoutManager;
	private ArrayList<Element_Array> elementArrayList;
	ArrayList<Screen_Component> componentsArray;
	/**
	 * Nested adapters of rows with comp type 116 or 117, keyed by row position; rebinding a
	 * position overwrites its entry, and this class never removes one.
	 */
	public LinkedHashMap<Integer, CatagoryAdapter> singleProductsHashmap = new LinkedHashMap<>();
	/**
	 * Along with adapterPosition, records the comp type and position of the grid row bound most
	 * recently.
	 */
	private String adaptercomponentType = "0";
	private int adapterPosition;
	/**
	 * Element list of the banner row bound most recently, which AutoScrollPagerHolder's
	 * constructor hands to a new CustomPagerAdapter.
	 */
	ArrayList<Element_Array> bannerArray;
	RelativeLayout.LayoutParams layoutParams;
	CustomPagerAdapter pagerAdapter;
	/**
	 * First banner's image size, parsed in getItemViewType; each stays null until a size parses,
	 * and a failed parse keeps the old value.
	 */
	Integer height,width;

	public Screen1_Adapter_Updated(Activity activity, ArrayList<Screen_Component> componentsArray) {
		this.componentsArray = componentsArray;
		mActivity = activity;
		// One params object, wrap-content with a 20-pixel top margin, is built here and shared by
		// every banner pager.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,20,0,0);
	}

	@Override
	public int getItemViewType(int position) {
		// The type string is compared case-insensitively, so "106" gives PAGER while "116" falls
		// through to CATEGORYRECYLERVIEW.
		if (componentsArray.get(position).getComp_type().equalsIgnoreCase("106") || componentsArray.get(position).getComp_type().equalsIgnoreCase("111")) {
			// A missing first element or a non-numeric size is only printed, and the row is still
			// returned as PAGER.
			try{
				height = Integer.valueOf(componentsArray.get(position).getElements().getElement_array().get(0).getImage_height());
				width = Integer.valueOf(componentsArray.get(position).getElements().getElement_array().get(0).getImage_width());
			}catch (Exception e){
				e.printStackTrace();
			}
			return PAGER;
		}
		return CATEGORYRECYLERVIEW;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = null;
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case PAGER:
				layoutView = inflater.inflate(R.layout.auto_scroll_layout, parent, false);
				viewHolder = new Screen1_Adapter_Updated.AutoScrollPagerHolder(this, layoutView);
				break;
			case CATEGORYRECYLERVIEW:
			default:
				layoutView = inflater.inflate(R.layout.horizaontal_recyler_layout, parent, false);
				viewHolder = new Screen1_Adapter_Updated.InnerRecylerViewHolder(this, layoutView, viewType);
				break;
		}
		// Holders are marked non-recyclable, so each row that scrolls in gets a freshly created
		// holder with its own nested CatagoryAdapter.
		viewHolder.setIsRecyclable(false);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The type is computed again here, which also refreshes height and width for banner rows.
		switch (getItemViewType(position)) {
			case PAGER:
				// An empty element list hides both the pager and its indicator.
				if (componentsArray.get(position).getElements().getElement_array().size() > 0) {
					bannerArray = componentsArray.get(position).getElements().getElement_array();
					// All banner rows share one pagerAdapter; once it exists, a bind only passes
					// the new list to notifyItem, and a new adapter is attached only when none
					// exists.
					if (pagerAdapter != null) pagerAdapter.notifyItem(bannerArray);
					else {
						pagerAdapter = new CustomPagerAdapter(GlobalState.getInstance().activity, bannerArray);
						((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager.setAdapter(pagerAdapter);
					}
					// A tap on a banner opens its category, tag or product (the adapter's banner
					// listener, catalog.adapter.PagerTapListener, which uses isAClick).
					((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager.setOnTouchListener(new catalog.adapter.PagerTapListener(this, holder, position));
					// The circle indicator is attached only with two or more banners; with one it
					// is hidden.
					if (componentsArray.get(position).getElements().getElement_array().size() > 1) {
						((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).defaultIndicator.setViewPager(((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager);
					} else {
						((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).defaultIndicator.setVisibility(View.GONE);
					}

					// The cycle flag is false for exactly one banner, e.g. one element gives
					// setCycle(false) and three give setCycle(true).
					if (componentsArray.get(position).getElements().getElement_array().size() == 1)
						((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager.setCycle(false);
					else
						((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager.setCycle(true);
				} else {
					((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).pager.setVisibility(View.GONE);
					((Screen1_Adapter_Updated.AutoScrollPagerHolder) holder).defaultIndicator.setVisibility(View.GONE);
				}
				break;
			case CATEGORYRECYLERVIEW:
				// view_type stays 0 if comp_type is not numeric, and getOrientation then returns
				// its default, horizontal.
				int view_type = 0;
				try {
					view_type = Integer.parseInt(componentsArray.get(position).getComp_type());
					// Span is parsed in the same try after view_type, so a bad comp_type also
					// skips it and leaves the previous span.
					span = Integer.parseInt(componentsArray.get(position).getComponent_properties().getSpan());
				} catch (Exception e) {
					e.printStackTrace();
				}
				elementArrayList = componentsArray.get(position).getElements().getElement_array();
				adapterPosition = position;
				adaptercomponentType = componentsArray.get(position).getComp_type();
				// Orientation comes from the comp type: 116 gives a vertical grid with span
				// columns, 102 a horizontal one with span rows.
				categoryLayoutManager = new GridLayoutManager(mActivity, span,
						getOrientation(view_type), false);
				categoryLayoutManager.setAutoMeasureEnabled(true);
				((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).insideRecylerView.setLayoutManager(categoryLayoutManager);
				((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).catagoryAdapter.setParentPosition(position);
				if (view_type == 116 || view_type == 117)
					singleProductsHashmap.put(position, ((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).catagoryAdapter);
				// An empty element list hides the title even if the component has one; a non-empty
				// list with an empty title also hides it.
				if (componentsArray.get(position).getElements().getElement_array().size() == 0)
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).title.setVisibility(View.GONE);
				else if (componentsArray.get(position).getTitle().isEmpty())
						((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).title.setVisibility(View.GONE);
				else {
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).title.setVisibility(View.VISIBLE);
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).title.setText(componentsArray.get(position).getTitle());
				}
				// "0" hides the view-more link, and "1" shows it and wires CategoryClickListener2
				// with this row's position; null, empty or any other value leaves the link as
				// inflated.
				if (componentsArray.get(position).getComponent_properties().getView_all() == null || componentsArray.get(position).getComponent_properties().getView_all().isEmpty()) {
				}else if (componentsArray.get(position).getComponent_properties().getView_all().equalsIgnoreCase("0")) {
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).viewMore.setVisibility(View.GONE);
				} else if (componentsArray.get(position).getComponent_properties().getView_all().equalsIgnoreCase("1")) {
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).viewMore.setVisibility(View.VISIBLE);
					((Screen1_Adapter_Updated.InnerRecylerViewHolder) holder).viewMore.setOnClickListener(new CategoryClickListener2(this, position));
				}
				break;
			default:
				break;
		}
	}
	@Override
	public int getItemCount() {
		return componentsArray.size();
	}

	/**
	 * Pauses pull-to-refresh while a finger is down: ACTION_DOWN disables the SwipeRefreshLayout
	 * with id swiperefresh and stops it intercepting touches, and ACTION_UP re-enables both.
	 */
	class PagerTapListener implements View.OnTouchListener {

		int mComponentPosition = 0;
		RecyclerView.ViewHolder mHolder;

		public PagerTapListener(RecyclerView.ViewHolder holder, int position) {
			super();
			mHolder = holder;
			this.mComponentPosition = position;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// After ACTION_UP the method returns false, so the view still handles the
					// release itself.
					SwipeRefreshLayout swipeRefreshLayout = mActivity.findViewById(R.id.swiperefresh);
					if(swipeRefreshLayout != null) {
						swipeRefreshLayout.setEnabled(true);
						swipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					swipeRefreshLayout = mActivity.findViewById(R.id.swiperefresh);
					if(swipeRefreshLayout != null) {
						swipeRefreshLayout.setEnabled(false);
						swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
					}
					// Returning true consumes ACTION_DOWN, which makes Android deliver the rest of
					// the gesture, including ACTION_UP, to this listener.
					return true;

				default:
					break;
			}
			return false;
		}
	}
	/**
	 * Vertical for the listed group 103 to 117; 102, 104, 112, 113 and every unlisted value,
	 * including 0 from a failed parse, give horizontal.
	 */
	private int getOrientation(int compType) {
		switch (compType) {
			case 103:
			case 105:
			case 107:
			case 108:
			case 109:
			case 110:
			case 114:
			case 115:
			case 116:
			case 117:
				return RecyclerView.VERTICAL;
			case 102:
			case 104:
			case 112:
			case 113:
				return RecyclerView.HORIZONTAL;
			default:
				return RecyclerView.HORIZONTAL;
		}
	}
	static final int MAX_CLICK_DISTANCE = 5;

	// a touch counts as a click when it moved no more than MAX_CLICK_DISTANCE on either axis
	final boolean isAClick(float startX, float endX, float startY, float endY) {
		float differenceX = Math.abs(startX - endX);
		float differenceY = Math.abs(startY - endY);
		// A move equal to the limit still counts as a click: moving 5 on both axes is a click,
		// while going from (10,10) to (14,16) moves 6 on Y and is not.
		if (differenceX > MAX_CLICK_DISTANCE || differenceY > MAX_CLICK_DISTANCE) {
			return false;
		}
		return true;
	}

	/**
	 * Holder for a banner row: it sets up the pager's scrolling, size tag and layout params, then
	 * finds the circle indicator.
	 */
	public static class AutoScrollPagerHolder extends RecyclerView.ViewHolder {
		MyCustomAutoScroll pager;
		CustomCircleIndicator defaultIndicator;
		final Screen1_Adapter_Updated adapter;

		public AutoScrollPagerHolder(Screen1_Adapter_Updated adapter, View layoutView) {
			super(layoutView);
			this.adapter = adapter;
			pager = layoutView.findViewById(R.id.pager);
			// The tag is a two-element array [height, width] holding the values from the
			// getItemViewType call before this creation; either may be null.
			pager.setTag(new Integer[] {adapter.height,adapter.width});
			pager.setInterval(3000);
			pager.setBorderAnimation(true);
			pager.startAutoScroll(3000);
			pager.setScrollDurationFactor(3d);
			pager.setOffscreenPageLimit(5);
			pager.setLayoutParams(adapter.layoutParams);
			// Creating a holder replaces the adapter-wide pagerAdapter with one over the current
			// bannerArray, so later binds take the notifyItem branch.
			adapter.pagerAdapter = new CustomPagerAdapter(GlobalState.getInstance().activity, adapter.bannerArray);
			pager.setAdapter(adapter.pagerAdapter);
			defaultIndicator = layoutView.findViewById(R.id.circle);
		}
	}

	/**
	 * Holder for a grid row; a failed lookup is only printed and leaves the rest of the fields
	 * null.
	 */
	public static class InnerRecylerViewHolder extends RecyclerView.ViewHolder {
		TextView title, viewMore;
		RecyclerView insideRecylerView;
		CatagoryAdapter catagoryAdapter;
		final Screen1_Adapter_Updated adapter;

		public InnerRecylerViewHolder(Screen1_Adapter_Updated adapter, View layoutView, int viewType) {
			super(layoutView);
			this.adapter = adapter;
			try {
				title = layoutView.findViewById(R.id.title);
				viewMore = layoutView.findViewById(R.id.viewMore);
				insideRecylerView = layoutView.findViewById(R.id.insideRecylerView);
				catagoryAdapter = new CatagoryAdapter(adapter.componentsArray);
				insideRecylerView.setAdapter(catagoryAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
