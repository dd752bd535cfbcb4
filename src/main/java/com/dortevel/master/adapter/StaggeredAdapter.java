package com.dortevel.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dortevel.master.base.ScreenComponent;

import java.util.List;

/**
 * The component list of a two-column staggered grid; the rows are those of ComponentRecyclerAdapter.
 */
public class StaggeredAdapter extends ComponentRecyclerAdapter {

    public StaggeredAdapter(Context context, List<ScreenComponent> objects, RecyclerView recyclerView) {
        super(context, objects, recyclerView);
    }
}
