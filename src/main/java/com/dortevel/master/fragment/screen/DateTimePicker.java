/*
 * Time-picker dialog that opens at the current clock time and sends the chosen hour, minute and
 * hh:mma text to its target fragment. The host sets the isFromTime and Button arguments, onCreate
 * copies them into fields, and onTimeSet passes them back unchanged so the host knows which label
 * to update. onAttach resolves the listener before the dialog is created.
 */
package com.dortevel.master.fragment.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time Picker class with interface to pass the picked time to the parent class
 */
public class DateTimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

    boolean isFromtime;
    DateTimePickerDialogListener mListener;
    int hour;
    String button;

    public DateTimePicker() {

    }

    /**
     * Carries only isFromTime, so button reads as null in onCreate.
     */
    public static DateTimePicker newInstance(boolean isFromTime) {
        DateTimePicker dateTime = new DateTimePicker();
        Bundle args = new Bundle();
        args.putBoolean("isFromTime", isFromTime);
        dateTime.setArguments(args);
        return dateTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromtime = getArguments().getBoolean("isFromTime");
        button = getArguments().getString("Button");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts at the current time rather than at the host's label value.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(android.widget.TimePicker timePicker, int hour, int minute) {
        // Converts the 24-hour values to hh:mma; for example, 21 and 5 build "21:5", which parses
        // as 21:05 and formats as 09:05PM. Any exception drops the pick, and the listener is not
        // called.
        try {
            SimpleDateFormat initFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat time = new SimpleDateFormat("hh:mma");
            String time1 = String.valueOf(hour) + ":" +  String.valueOf(minute);
            Date d = initFormat.parse(time1);
            String time2 = time.format(d);
            mListener.onTimePicked(this, hour, minute, time2, isFromtime, button);

        }catch(Exception e) {}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Instantiate the DateTimePickerDialogListener so we can send events to the host
            mListener = (DateTimePickerDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    /**
     * time is the hh:mma text that the host shows directly in its label.
     */
    public interface DateTimePickerDialogListener {
        void onTimePicked(DialogFragment dialog, int hour, int minute, String time, boolean isFromTime, String button);
    }
}
