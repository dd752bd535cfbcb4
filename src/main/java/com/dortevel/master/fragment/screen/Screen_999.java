/*
 * Lists this screen's components in a linear recycler view with a divider decoration between rows.
 * setScreenData builds everything: it fetches components, swaps the divider decoration, sets a
 * LinearLayoutManager and a new adapter, and then calls getMyJson. onCreateView runs it before
 * setBackground. updateView appends further batches once items exist and rebuilds only when the
 * list is empty.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.decoration.DividerDecoration;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

public class Screen_999 extends PopupScreenFragment {
    View rootView;
    FWRecyclerView list;
    ComponentRecyclerAdapter recyclerAdapter;
    LinearLayoutManager mLayoutManager;
    private DividerDecoration dividerDecoration;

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

        list = (FWRecyclerView) rootView.findViewById(R.id.listView);

        getScreenComponent();
        mLayoutManager = new LinearLayoutManager(getActivity());


        // The previous divider is removed before a new one is added. Without this, each rebuild
        // would add one more decoration to the same recycler view, and each would draw its own
        // divider.
        if (dividerDecoration != null) {
            list.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerDecoration(getActivity().getResources().getDrawable(R.drawable.divider), false, false);
        list.addItemDecoration(dividerDecoration);

        list.setLayoutManager(mLayoutManager);

        recyclerAdapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, list);
        list.setAdapter(recyclerAdapter);

        list.getMyJson();
    }

    @Override
    public void updateView() {
        super.updateView();

        // With items present, the count (for example 8) goes to loadComponents and the result is
        // appended. The existing divider and layout manager stay in place.
        if(componentList.size() != 0) {
            componentList.addAll(GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false));
            recyclerAdapter.components = componentList;
            recyclerAdapter.notifyDataSetChanged();
        } else {
            setScreenData();
        }
    }

    @Override
    public void setBackground() {
        mView = rootView;
        super.setBackground();
    }
}
