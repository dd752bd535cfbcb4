/*
 * Handles a click on a day cell of FWCalendarView. The cell's tag must hold the day of month as an
 * Integer. It is combined with the view calendar's year and month into a Date that is passed to
 * monthView.onDateSelected.
 */
package com.dortevel.master.widget;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

class DayClickListener implements View.OnClickListener {

    final FWCalendarView calendarView;

    DayClickListener(FWCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View view) {
        int day = (Integer) view.getTag();
        // The time of day comes from Calendar.getInstance(), so the Date carries the current clock
        // time.
        Calendar cal = Calendar.getInstance();
        cal.set(calendarView.calendar.get(Calendar.YEAR), calendarView.calendar.get(Calendar.MONTH), day);
        Date fullDate = new Date();
        fullDate.setTime(cal.getTimeInMillis());
        calendarView.monthView.onDateSelected(fullDate);
    }
}
