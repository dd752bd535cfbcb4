/*
 * Lists the screen's components vertically, with a divider between rows, through
 * ComponentRecyclerAdapter. onCreateView builds the list once. updateView appends more components
 * when the list already holds items and rebuilds it otherwise.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.decoration.DividerDecoration;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

public class Screen_12 extends PopupScreenFragment {
    View rootView;
    ComponentRecyclerAdapter recyclerAdapter;

    FWRecyclerView list;
    LinearLayoutManager mLayoutManager;
    private DividerDecoration dividerDecoration;

    public Screen_12() {
        // Required empty public constructor
    }

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_list, container, false);
        list = (FWRecyclerView) rootView.findViewById(R.id.listView);
        setScreenData();
        setBackground();
        return rootView;
    }

    private void setScreenData() {
        try {
            list = (FWRecyclerView) rootView.findViewById(R.id.listView);
            getScreenComponent();
            mLayoutManager = new LinearLayoutManager(getActivity());
            // Removing the earlier decoration first keeps repeated setScreenData calls from
            // stacking dividers.
            if (dividerDecoration != null) {
                list.removeItemDecoration(dividerDecoration);
            }
            dividerDecoration = new DividerDecoration(getActivity().getResources().getDrawable(R.drawable.divider),false,false);
            list.addItemDecoration(dividerDecoration);
            list.setLayoutManager(mLayoutManager);
            recyclerAdapter =
                    new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, list);
            list.setAdapter(recyclerAdapter);
            list.getMyJson();
        } catch (Exception ex) {
            // Build failures are printed, and the screen is passed to the activity's openScreen
            // with forward navigation.
            ex.printStackTrace();
            GlobalState.getInstance().activity.openScreen(this,
                    NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // Example: with 10 components loaded, loadComponents is called with 10 and its result is
        // appended; the adapter reuses the same list and is refreshed.
        if (componentList.size() != 0) {
            componentList.addAll(GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false));
            recyclerAdapter.components = componentList;
            recyclerAdapter.notifyDataSetChanged();
        } else {
            setScreenData();
        }
    }

    @Override
    public void setBackground() {
        // mView must point at this root before the base setBackground applies the background.
        mView = rootView;
        super.setBackground();
    }


}
