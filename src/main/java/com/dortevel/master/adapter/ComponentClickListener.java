/*
 * Forwards a tap on a component row to the global screen navigator together with the component
 * captured when the row was created; ComponentRecyclerAdapter attaches one to each row whose root
 * is not a list.
 */
package com.dortevel.master.adapter;

import android.view.View;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;

/**
 * ComponentClickListener
 *
 * On click listener for screen components
 *
 *
 */
class ComponentClickListener implements View.OnClickListener {
    final ComponentRecyclerAdapter adapter;
    final ScreenComponent component;

    ComponentClickListener(ComponentRecyclerAdapter componentRecyclerAdapter, final ScreenComponent cmp) {
        adapter = componentRecyclerAdapter;
        component = cmp;
    }

    @Override
    public void onClick(View v) {
        GlobalState.getInstance().screenNavigator.onComponentClick(component);
    }
}
