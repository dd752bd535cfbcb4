/*
 * Sends a tap on a grid cell to the global screen navigator with the component the cell was built
 * for; GridComponentAdapter creates one per cell when the cell is inflated.
 */
package com.dortevel.master.adapter;

import android.view.View;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;

/**
 * GridComponentClickListener
 *
 * On click listener for grid view
 *
 *
 */
class GridComponentClickListener implements View.OnClickListener {
    final GridComponentAdapter adapter;
    final ScreenComponent component;

    GridComponentClickListener(GridComponentAdapter gridComponentAdapter, final ScreenComponent cmp) {
        adapter = gridComponentAdapter;
        component = cmp;
    }

    @Override
    public void onClick(View v) {
        GlobalState.getInstance().screenNavigator.onComponentClick(component);
    }
}
