/*
 * Holds the calendar row's FWCalendarView, found by id in the inflated calendar layout; the
 * calendar adapter reads it on bind and exposes it through its public field.
 */
package com.dortevel.master.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.component.FragmentMonthView;
import com.dortevel.master.widget.FWCalendarView;

/**
 * CalendarViewHolder
 *
 * Viewholder for calendar view
 *
 *
 */
public class CalendarViewHolder extends RecyclerView.ViewHolder {

    FWCalendarView calendarView;

    public CalendarViewHolder(View view, FragmentMonthView monthView) {
        super(view);
        calendarView = (FWCalendarView) view.findViewById(R.id.calendarView);
    }
}
