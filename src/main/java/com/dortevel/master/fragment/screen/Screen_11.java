/*
 * Shows the screen's components in a fixed two-column grid through GridComponentAdapter.
 * updateView reloads the components and creates a new layout manager and adapter each time it
 * runs; onCreateView calls it once before applying the background.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.GridComponentAdapter;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.global.GlobalState;

public class Screen_11 extends PopupScreenFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private GridComponentAdapter staggeredRecyclerAdapter;
    private GridLayoutManager mLayoutManager;
    private boolean loading = true;
    int[] pastVisiblesItem;
    int visibleItemCount, totalItemCount;
    private int rowtype = -1;

    public Screen_11() {
        // Required empty public constructor
    }

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not applied.
        view = inflater.inflate(R.layout.screen_11, null);
        updateView();
        setBackground();
        return view;
    }

    @Override
    public void setBackground() {
        // mView must point at this root before the base setBackground applies the background.
        mView = view;
        super.setBackground();
    }

    @Override
    public void updateView() {
        super.updateView();
        getScreenComponent();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_rootview);
        int noOfColumns = 2;
        mLayoutManager = new GridLayoutManager(getActivity(), noOfColumns);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        staggeredRecyclerAdapter = new GridComponentAdapter(GlobalState.getInstance().context, componentList, mRecyclerView);
        mRecyclerView.setAdapter(staggeredRecyclerAdapter);
    }
}
