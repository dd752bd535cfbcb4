/*
 * One page of a parallax layout that holds a single component. It is a list whose first row is an
 * empty header as tall as the overlaid header, so the content starts below that header.
 * newInstance stores the page position and header height in arguments that onCreate reads back.
 * setComponent must run before onCreateView, which wraps that one component in the list. Scroll
 * events are passed on with the page position, and adjustScroll lines the content up with a given
 * offset.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentListAdapter;
import com.dortevel.master.widget.FWParallaxListView;

import java.util.ArrayList;
import java.util.List;

public class ParallaxListFragment extends ParallaxScreenFragment implements AbsListView.OnScrollListener {

	private int position;
	int headerHeight;
	FWParallaxListView parallaxListView;
	private LinearLayout fakeHeaderLayout;
	List<ScreenComponent> components;

	public void setComponent(ScreenComponent component) {
		this.component = component;
	}

	public static Fragment newInstance(int position, int headerHeight) {

		ParallaxListFragment pf = new ParallaxListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("header_height", headerHeight);
		pf.setArguments(args);

		return pf;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		headerHeight = getArguments().getInt("header_height");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.parallax_list, container, false);
		parallaxListView = (FWParallaxListView) view.findViewById(R.id.parallaxListView);

		// The fake header fills header slot 0 and takes headerHeight as its height. With 200 px,
		// for example, the first component row sits 200 px down before any scroll.
		View fakeHeader = inflater.inflate(R.layout.fake_header, parallaxListView, false);
		fakeHeaderLayout = (LinearLayout) fakeHeader.findViewById(R.id.fakeHeaderLayout);
		TextView fakeView = (TextView) fakeHeader.findViewById(R.id.fakeView);

		fakeView.setHeight(headerHeight);

		parallaxListView.addHeaderView(fakeHeader);

		components = new ArrayList<ScreenComponent>();
		components.add(component);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		parallaxListView.setOnScrollListener(this);
		parallaxListView.setAdapter(new ComponentListAdapter(components));

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (scrollListener != null) {
			// The position tells the listener which page scrolled.
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
		}

	}

	@Override
	public void adjustScroll(int scrollHeight) {
		if (Build.VERSION.SDK_INT < 21) {
			// Row 1 is the first real row after the fake header. It is placed scrollHeight pixels
			// from the top, using a smooth scroll of zero duration on versions before 21.
			parallaxListView.smoothScrollToPositionFromTop(1, scrollHeight, 0);
		} else {
			parallaxListView.setSelectionFromTop(1, scrollHeight);
		}

	}

}
