/*
 * Handles taps on an event row by passing the row's component, fixed when the listener is made, to
 * the global screen navigator's component-click handler.
 */
package com.dortevel.master.adapter;

import android.view.View;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;

/**
 * CalendarItemClickListener
 *
 * On click listener for calendar items
 *
 *
 */
class CalendarItemClickListener implements View.OnClickListener {
    final CalendarRecyclerAdapter adapter;
    final ScreenComponent component;

    CalendarItemClickListener(CalendarRecyclerAdapter calendarRecyclerAdapter, final ScreenComponent component) {
        adapter = calendarRecyclerAdapter;
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        GlobalState.getInstance().screenNavigator.onComponentClick(component);
    }
}
