/*
 * Receives the hour and minute from the time picker and stores them in the shared calendar of the
 * owning DateTimePickerClickListener. The owner then formats the field as HH:mm. The hour arrives
 * on the 24-hour scale that HOUR_OF_DAY expects.
 */
package com.dortevel.master.widget;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener {

    final DateTimePickerClickListener owner;

    TimePickedListener(DateTimePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        owner.calendar.set(Calendar.HOUR_OF_DAY, hour);
        owner.calendar.set(Calendar.MINUTE, minute);
        owner.applyDateTime();
    }
}
