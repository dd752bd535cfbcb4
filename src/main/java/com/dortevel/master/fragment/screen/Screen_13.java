/*
 * Shows a single-column list of every component that loadAllComponents returns, under a toolbar
 * titled from the title field. onCreateView inflates the layout, runs updateView and then
 * setBackground. Each later updateView reloads the whole list and builds a new adapter over it,
 * and shows a toast when the list is empty. onResume hides the shared content frame each time the
 * screen comes back.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.EmptyStateScreenFragment;
import com.dortevel.master.global.GlobalState;

public class Screen_13 extends EmptyStateScreenFragment {
	private RecyclerView mRecyclerView;
	private View view;
	private ComponentRecyclerAdapter recyclerAdapter;
	private StaggeredGridLayoutManager mLayoutManager;

	@Override
	public void initializeScreen() {
		super.initializeScreen();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.screen_11, null);
		updateView();
		setBackground();
		return view;
	}

	@Override
	public void setBackground() {
		// mView must point at this fragment's root before the base setBackground runs, so this
		// call has to come after the inflate in onCreateView.
		mView = view;
		super.setBackground();
	}

	@Override
	public void updateView() {
		super.updateView();

		// The title the toolbar takes again on every update of it.
		title = "Favourites";
		GlobalState.getInstance().activity.toolbar.setTitle(title);
		componentList = GlobalState.getInstance().screenNavigator.loadAllComponents();

		// An empty list still goes on to build an empty adapter, so the recycler view is cleared
		// rather than left showing old items.
		if(componentList.size() == 0)
			Toast.makeText(getActivity(), "Nothing has been added to Favorites", Toast.LENGTH_LONG).show();

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_rootview);

		mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(false);

		recyclerAdapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, mRecyclerView);
		mRecyclerView.setAdapter(recyclerAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
	}
}
