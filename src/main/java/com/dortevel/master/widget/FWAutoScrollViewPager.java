/*
 * An auto-scrolling pager that fills itself from component data found through its own tag or an
 * ancestor's tag. On attach, getMyJson picks a source by dataKey. Only "list_array" builds an
 * adapter, records the first image's size, starts cyclic scrolling every five seconds and links
 * the circle indicator; "comp_array" and "list" only fill componentList. The attach handler then
 * sets the height so the image's aspect ratio fits the full screen width.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import catalog.widget.CustomCircleIndicator;
import catalog.widget.MyCustomAutoScroll;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.adapter.ComponentPagerAdapter;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.bean.Screen;
import com.dortevel.master.global.GlobalState;

import java.util.List;

import org.json.JSONObject;

public class FWAutoScrollViewPager extends MyCustomAutoScroll {

	String textType;
	int parentDepth;
	String dataKey;
	/**
	 * Both stay 0 unless list_array yields a first item with image height and width. With a width
	 * of 0 the height calculation throws, is caught, and the layout height is left as it was.
	 */
	private int imageHeight = 0;
	private int imageWidth = 0;
	List<ScreenComponent> componentList;
	private PagerChangeListener pageChangeListener;

	private Context context;

	public FWAutoScrollViewPager(Context context) {
		super(context);
	}

	public FWAutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		getMyJson();

		try {

			Display display = GlobalState.getInstance().activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;

			// A missing image height is replaced by the screen height before scaling.
			if (imageHeight == 0) {
				imageHeight = height;
			}

			// Keeps the image's aspect ratio at full screen width. For example, a 600x300 image on
			// a 1080-pixel-wide screen gives 1080*300/600 = 540; integer division truncates before
			// Math.round.
			imageHeight = Math.round((width * (imageHeight)) / imageWidth);

			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = imageHeight;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getMyJson() {

		View containerView = this;

		for (int count = 0; count < parentDepth; count++) {
			containerView = (View) containerView.getParent();
		}

		try {
			// A null dataKey throws NullPointerException, which the catch below swallows, so
			// nothing is loaded.
			if (dataKey.equalsIgnoreCase("comp_array")) {
				// For comp_array, this view's own tag must be a Screen, whose components are
				// loaded by its id.
				Screen screen = (Screen) this.getTag();
				componentList = GlobalState.getInstance().screenNavigator.loadComponents(screen.screenId, 0, false);
			} else {
				if (dataKey.equalsIgnoreCase("list")) {
					// For list, the tag itself must already be the component list.
					componentList = (List<ScreenComponent>) this.getTag();
				} else if (dataKey.equalsIgnoreCase("list_array")) {
					ScreenComponent superComponent = (ScreenComponent) containerView.getTag();

					// Sub-components are built from the ancestor component's JSON array under the
					// list_array key, using that component's screen and component ids.
					componentList = GlobalState.getInstance().screenNavigator.createSubComponentsFromJson(superComponent.component.screenId, superComponent.component.componentId, superComponent.componentJsonObject.getJSONArray(dataKey), "5");

					if (componentList.size() > 0) {
						JSONObject image = componentList.get(0).componentJsonObject.getJSONObject("image");
						String height = image.getString("height");
						String width = image.getString("width");
						imageHeight = Integer.parseInt(height);
						imageWidth = Integer.parseInt(width);
					}

					final ComponentPagerAdapter adapter = new ComponentPagerAdapter(GlobalState.getInstance().context, componentList);

					this.setAdapter(adapter);
					setInterval(5000);
					setCycle(true);
					setDirection(2);
					startAutoScroll();

					CustomCircleIndicator defaultIndicator = (CustomCircleIndicator) containerView.findViewById(R.id.circle);

					// The pager is looked up by id in the container. The listener kept from the
					// previous attach is removed first, so repeated attaches do not stack
					// listeners.
					FWAutoScrollViewPager pager = (FWAutoScrollViewPager) containerView.findViewById(R.id.pager);

					if (pageChangeListener != null) {
						pager.removeOnPageChangeListener(pageChangeListener);
					}
					pageChangeListener = new PagerChangeListener(this);
					pager.addOnPageChangeListener(pageChangeListener);

					if (defaultIndicator != null) {
						defaultIndicator.setViewPager(pager);
					}

					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Only the two-argument constructor calls this, so a pager built from Context alone keeps a
	 * null dataKey and a parentDepth of 0.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);

		try {
			textType = a.getString(0);
			parentDepth = a.getInt(1, 0);
			dataKey = a.getString(3);
		} catch (Exception e) {
		}
		a.recycle();
	}
}
