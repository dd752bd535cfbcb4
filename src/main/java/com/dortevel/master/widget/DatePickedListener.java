/*
 * Receives the date picked in the dialog and writes year, month and day into the shared calendar
 * of the owning DateTimePickerClickListener. It then has the owner format and show the value. The
 * month arrives zero-based, which matches Calendar.MONTH.
 */
package com.dortevel.master.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DateTimePickerClickListener owner;

    DatePickedListener(DateTimePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DAY_OF_MONTH, day);
        owner.applyDateTime();
    }
}
