/*
 * Handles taps on the add-event button by asking the owning adapter's calendar controller to
 * create an event; the controller is read from the adapter at each tap.
 */
package com.dortevel.master.adapter;

import android.view.View;

/**
 * CalendarAddEventClickListener
 *
 * On click listener for add event button
 *
 *
 */
class CalendarAddEventClickListener implements View.OnClickListener {
    final CalendarRecyclerAdapter adapter;

    CalendarAddEventClickListener(CalendarRecyclerAdapter calendarRecyclerAdapter) {
        adapter = calendarRecyclerAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.calendarController.createEvent();
    }
}
