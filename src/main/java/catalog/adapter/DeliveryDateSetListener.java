/*
 * Receives the date picked in the delivery-date dialog and writes the results back into the owning
 * CartDetailsNewAdapter: the selected and start dates as strings, the start and end times copied
 * from its preferedTime, and a fresh list of time slots for the picked day. It then shows the date
 * in the given TextView and calls adapter.onDateSelected.
 */
package catalog.adapter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import catalog.utils.Utility;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * a Date Set Listener for DatePickerDialogue
 */
class DeliveryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CartDetailsNewAdapter adapter;
    /**
     * The start fields describe the date the picker opened on; the month is zero-based, as in
     * Calendar.
     */
    final int startYear;
    final int startMonth;
    final int startDay;
    final TextView dateView;

    DeliveryDateSetListener(CartDetailsNewAdapter adapter, int year, int month, int day, TextView dateView) {
        this.adapter = adapter;
        this.startYear = year;
        this.startMonth = month;
        this.startDay = day;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Calendar months start at 0, so month index 0 on day 7 gives "7-1-" followed by the year.
        adapter.selcetedDateString =
                day + "-" + (month + 1) + "-" + year;
        // Unlike the selected date, this string is built year first.
        adapter.currentDateString =
                startYear + "-" + (startMonth + 1) + "-" + startDay;
        adapter.start_time = adapter.preferedTime.start_time;
        adapter.end_time = adapter.preferedTime.end_time;
        // The calendar carries the picked day, so the slot list is built for that day.
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(year, month, day);
        adapter.timeList = Utility.getDeliveryTimeList(adapter.start_time, adapter.end_time, adapter.preferedTime.time_interval, cal);
        adapter.preferredDateString = adapter.selcetedDateString;
        dateView.setText(adapter.selcetedDateString);
        // Called last, after timeList and all date fields are set.
        adapter.onDateSelected(adapter.selcetedDateString);
    }
}
