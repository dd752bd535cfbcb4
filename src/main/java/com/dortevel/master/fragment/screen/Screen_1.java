/*
 * Home screen that lays the screen's components out in a two-column staggered grid. onCreateView
 * first copies the contents database file, then builds the grid from componentList, filled by
 * getScreenComponent in the base class, and applies the background. When the list already has
 * items, updateView appends more components to it instead of rebuilding the grid.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.StaggeredAdapter;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class Screen_1 extends PopupScreenFragment {
    View rootView;
    StaggeredAdapter gridRecyclerAdapter;

    private FWRecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;

    public Screen_1() {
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
                R.layout.fragment_home_layout, container, false);
        exportDb();
        setScreenData();
        setBackground();
        return rootView;
    }

    @Override
    public void setBackground() {
        mView = rootView;
        super.setBackground();
    }

    @Override
    public void updateView() {
        super.updateView();
        // With items already loaded, loadComponents is called with the current count and its
        // result is appended; the adapter is then given the same list and refreshed. An empty list
        // rebuilds the grid from scratch.
        if (componentList.size() != 0) {
            componentList.addAll(GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false));
            gridRecyclerAdapter.components = componentList;
            gridRecyclerAdapter.notifyDataSetChanged();
        } else {
            Log.e("List", "" + componentList.size());
            setScreenData();
        }
    }

    /**
     * Any failure while building the grid is printed, and the screen is passed to the activity's
     * openScreen with forward navigation instead of crashing onCreateView.
     */
    private void setScreenData() {
        try {
            mRecyclerView = (FWRecyclerView) rootView.findViewById(R.id.recyclerview_rootview);
            getScreenComponent();
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(false);
            gridRecyclerAdapter = new StaggeredAdapter(GlobalState.getInstance().context, componentList, mRecyclerView);
            mRecyclerView.setAdapter(gridRecyclerAdapter);
            mRecyclerView.getMyJson();
        } catch (Exception ex) {
            ex.printStackTrace();
            GlobalState.getInstance().activity.openScreen(this,
                    NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);
        }
    }


    // Copies the app's contents database to app-private storage
    private void exportDb() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            // The copy is tried only when the external storage root is writable, even though the
            // target lies in the app's files directory.
            if (sd.canWrite()) {
                // Resolved under Environment.getDataDirectory(), this gives the contents.db path
                // in this package's databases folder.
                String currentDBPath = "//data//" + GlobalState.getInstance().context.getPackageName() + "//databases//contents.db";

                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(GlobalState.getInstance().context.getFilesDir(), "contents.db");

                // A missing source does nothing. Otherwise the whole file is transferred from
                // offset 0, overwriting any earlier copy, and the nested finally blocks close both
                // channels even when the transfer throws.
                if (currentDB.exists()) {
                    source = new FileInputStream(currentDB).getChannel();
                    try {
                        destination = new FileOutputStream(backupDB).getChannel();
                        try {
                            destination.transferFrom(source, 0, source.size());
                        } finally {
                            destination.close();
                        }
                    } finally {
                        source.close();
                    }
                }
            }
        } catch (Exception e) {

            // Failures are only printed, so the screen still builds without the copy.
            e.printStackTrace();

        }
    }
}
