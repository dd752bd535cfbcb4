/*
 * Opens a date or time picker when an FWEditDateTimeText is clicked, and writes the chosen value
 * back to the field. One Calendar, seeded with the current time, is shared with DatePickedListener
 * and TimePickedListener. They update it and then call applyDateTime, so each dialog reopens at
 * the last chosen value. Any inputType other than "date" (compared case-insensitively) is treated
 * as a time.
 */
package com.dortevel.master.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateTimePickerClickListener implements View.OnClickListener {

    final FWEditDateTimeText text;

    Calendar calendar;

    DateTimePickerClickListener(FWEditDateTimeText text) {
        this.text = text;
        calendar = Calendar.getInstance();
    }

    @Override
    public void onClick(View view) {
        text.component.isClicked = true;
        if (text.inputType.equalsIgnoreCase("date")) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            DatePickerDialog datePickerDialog = new DatePickerDialog(GlobalState.getInstance().activity, new DatePickedListener(this), year, month, day);
            datePickerDialog.setTitle("Select Date");
            datePickerDialog.show();
        } else {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The dialog uses 24-hour view, matching the HH:mm pattern that applyDateTime uses.
            TimePickerDialog timePickerDialog = new TimePickerDialog(GlobalState.getInstance().activity, new TimePickedListener(this), hour, minute, true);
            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();
        }
    }

    final void applyDateTime() {
        // An empty format is replaced on the field itself, so this default is kept for all later
        // calls.
        if (text.dateFormat.isEmpty()) {
            text.dateFormat = "MMM dd, yyyy";
        }
        if (text.inputType.equalsIgnoreCase("date")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(text.dateFormat);
            text.setText(simpleDateFormat.format(calendar.getTime()));
            text.component.formComponentValue = simpleDateFormat.format(calendar.getTime());
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            text.setText(simpleDateFormat.format(calendar.getTime()));
        }
        // After any pick, the field's border, heading color and asterisk color are reset and the
        // error text is cleared.
        text.setBackground(ContextCompat.getDrawable(text.getContext(), R.drawable.edittext_border));
        text.headingView.setTextColor(text.hintColor);
        ((TextView) text.ancestorView.findViewById(R.id.asterisk)).setTextColor(text.textSizeUnused);
        text.errorText.setText("");
        text.component.formIsComponentValid = true;

    }
}
