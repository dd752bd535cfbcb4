/*
 * Shows the screen's components as a vertical list with dividers. onCreateView inflates the layout
 * and calls setScreenData. setScreenData fetches the components, sets up a LinearLayoutManager and
 * a ComponentRecyclerAdapter over componentList, and asks the list for its data. updateView
 * appends further components to the same list and refreshes the adapter, or rebuilds everything
 * through setScreenData while the list is still empty.
 */
package com.dortevel.master.fragment.tabscreen;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenFragment;
import com.dortevel.master.decoration.DividerDecoration;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.List;

/**
 * Template screen with a multiple components in screen template
 */
public class Screen_12 extends ScreenFragment {
    LinearLayoutManager mLayoutManager;
    ComponentRecyclerAdapter recyclerAdapter;

    FWRecyclerView list;
    private DividerDecoration dividerDecoration;

    @Override
    public void initializeScreen() {
        super.initializeScreen();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView=inflater.inflate(R.layout.fragment_list,container,false);
       list =(FWRecyclerView)mView.findViewById(R.id.listView);
        setScreenData();
        setBackground();
        return mView;

    }

    private void setScreenData()
    {
        list =(FWRecyclerView)mView.findViewById(R.id.listView);

        getScreenComponent();
        mLayoutManager =new LinearLayoutManager(getActivity());
        Drawable dividerDrawable = getActivity().getResources().getDrawable(R.drawable.divider);
        // setScreenData can run more than once through updateView, so the old divider is removed
        // first. Without this, each rebuild would stack another divider decoration on the list.
        if (dividerDecoration != null) {
            list.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerDecoration(dividerDrawable, false,false);
        list.addItemDecoration(dividerDecoration);
        // set LayoutManager to RecyclerView
        list.setLayoutManager(mLayoutManager);
        recyclerAdapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context,componentList,list);

        // set the adapter object to the Recyclerview
        list.setAdapter(recyclerAdapter);
        if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE){
            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
        }
        list.getMyJson();
    }
    @Override
    public void updateView() {
        super.updateView();
        if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE){
            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
        }
        if (componentList.size() != 0) {
            // Unlike the grid screen, the third argument here is false. The second is the number
            // of components already held, for example 8 when eight are loaded.
            List<ScreenComponent> newComponentList =
                    GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false);

            componentList.addAll(newComponentList);
            // Needs the adapter created by an earlier setScreenData call. notifyDataSetChanged
            // redraws every row, not only the appended ones.
            recyclerAdapter.components = componentList;
            recyclerAdapter.notifyDataSetChanged();
        }else {
            setScreenData();
        }
    }
}
