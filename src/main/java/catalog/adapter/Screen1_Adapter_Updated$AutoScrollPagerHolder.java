package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import catalog.widget.CustomCircleIndicator;
import catalog.widget.MyCustomAutoScroll;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * Holder for a banner pager. All of its setup happens once, at creation.
 */
public class Screen1_Adapter_Updated$AutoScrollPagerHolder extends RecyclerView.ViewHolder {
	MyCustomAutoScroll pager;
	CustomCircleIndicator defaultIndicator;
	final Screen1_Adapter_Updated adapter;

	public Screen1_Adapter_Updated$AutoScrollPagerHolder(Screen1_Adapter_Updated adapter, View layoutView) {
		super(layoutView);
		this.adapter = adapter;
		pager = layoutView.findViewById(R.id.pager);
		// Tag is [height, width] from the last view-type query. Either value may be null.
		pager.setTag(new Integer[] {adapter.height,adapter.width});
		pager.setInterval(3000);
		pager.setBorderAnimation(true);
		pager.startAutoScroll(3000);
		pager.setScrollDurationFactor(3d);
		pager.setOffscreenPageLimit(5);
		pager.setLayoutParams(adapter.layoutParams);
		// Replaces the outer adapter's shared pagerAdapter, using bannerArray, which is still null
		// before any pager is bound.
		adapter.pagerAdapter = new CustomPagerAdapter(GlobalState.getInstance().activity, adapter.bannerArray);
		pager.setAdapter(adapter.pagerAdapter);
		defaultIndicator = layoutView.findViewById(R.id.circle);
	}
}
