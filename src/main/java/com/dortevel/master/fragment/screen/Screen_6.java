/*
 * Shows this screen's components in a one-column recycler list and grows it as more are loaded.
 * setScreenData does the full setup: it fetches components, sets the layout manager and a new
 * adapter, and calls getMyJson. It runs on creation and whenever the list is empty. Otherwise
 * updateView appends the next batch to the same list and tells the adapter to redraw. Failures
 * during setup are printed, and the screen is then reopened in the forward direction.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

public class Screen_6 extends PopupScreenFragment {
    View rootView;
    FWRecyclerView list;
    ComponentRecyclerAdapter recyclerAdapter;
    StaggeredGridLayoutManager mLayoutManager;

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        list = (FWRecyclerView) rootView.findViewById(R.id.listView);

        setScreenData();
        setBackground();

        return rootView;
    }


    private void setScreenData() {

        try {
            list = (FWRecyclerView) rootView.findViewById(R.id.listView);

            getScreenComponent();

            // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, gives a
            // plain single-column vertical list.
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            list.setLayoutManager(mLayoutManager);

            recyclerAdapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, list);
            list.setAdapter(recyclerAdapter);

            list.getMyJson();

        } catch (Exception e) {
            e.printStackTrace();
            GlobalState.getInstance().activity.openScreen(this, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);
        }
    }


    @Override
    public void setBackground() {
        mView = rootView;
        super.setBackground();
    }

    @Override
    public void updateView() {
        super.updateView();

        if(componentList.size() != 0) {
            // The current size is passed as the second argument, so with 20 items held the call
            // gets 20, and whatever it returns is added after them.
            componentList.addAll(GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false));
            recyclerAdapter.components = componentList;
            // notifyDataSetChanged redraws every row, because the appended range is not reported
            // on its own.
            recyclerAdapter.notifyDataSetChanged();
        } else {
            setScreenData();
        }
    }

}
