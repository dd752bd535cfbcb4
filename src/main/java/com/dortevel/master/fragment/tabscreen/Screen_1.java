/*
 * Shows the screen's components in a two-column vertical staggered grid. onCreateView inflates the
 * layout, applies the background and calls setScreenData. setScreenData fetches the components,
 * wires the layout manager and a StaggeredAdapter over componentList, and asks the recycler view
 * for its data. updateView either appends the next batch of components to the same list and
 * refreshes the adapter, or, when nothing is loaded yet, builds the whole screen again.
 */
package com.dortevel.master.fragment.tabscreen;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.StaggeredAdapter;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.List;

/**
 * Grid Screen
 */
public class Screen_1 extends ScreenFragment {
    FWRecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    StaggeredAdapter staggeredRecyclerAdapter;
    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this Fragment
        mView=  inflater.inflate(R.layout.fragment_home_layout, container, false);
        setBackground();
        // setScreenData looks up its views in mView, so it must run after the inflate above.
        setScreenData();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setScreenData()
    {
        try
        {
        Log.e("VIEWPAGER","created");

        recyclerView =(FWRecyclerView)mView.findViewById(R.id.recyclerview_rootview);
        // Runs before the adapter is built, because the adapter receives componentList itself as
        // its data.
        getScreenComponent();

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // set LayoutManager to RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
       staggeredRecyclerAdapter = new  StaggeredAdapter(GlobalState.getInstance().context,componentList,recyclerView);
        // set the adapter object to the Recyclerview
            recyclerView.setAdapter(staggeredRecyclerAdapter);
            if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE) {
                GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
          }

         recyclerView.getMyJson();

        }catch (Exception e){
            // Any failure here is only logged, which can leave the views partly configured.
            e.printStackTrace();
        }
    }
    @Override
    public void updateView() {
        super.updateView();
        if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE){
            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
        }

        if(componentList.size()!=0){
            Log.e("VIEWPAGER","updateView");
            // The current count is the second argument to loadComponents. With 10 components
            // loaded it receives 10, and whatever it returns is appended to the same list.
            List<ScreenComponent> tempArray =
                    GlobalState.getInstance().screenNavigator.loadComponents(screenId,componentList.size(),true);
            componentList.addAll(tempArray);
            // Relies on setScreenData having created the adapter. The list is reassigned and the
            // whole grid is redrawn, not only the new rows.
            staggeredRecyclerAdapter.components =componentList;
          staggeredRecyclerAdapter.notifyDataSetChanged();
        }else {
            Log.e("VIEWPAGER","set screen data");
            setScreenData();
        }
    }
    @Override
    public void setBackground() {
        super.setBackground();
    }

}
