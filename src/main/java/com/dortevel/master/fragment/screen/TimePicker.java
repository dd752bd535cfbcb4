package com.dortevel.master.fragment.screen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * DialogFragment that shows a DatePickerDialog and hands the picked date to the target fragment.
 */
public class TimePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

  DatePickerDialogListener mListener;
  boolean isFromDate;
  String button;
  long time;

  /**
   * Only isFromDate is set here. Without "Button" and "TIME" in the arguments, button is null and
   * time falls back to the current time.
   */
  public static TimePicker newInstance(boolean isFromDate) {
    TimePicker f = new TimePicker();

    // Pass the date mode as an argument.
    Bundle args = new Bundle();
    args.putBoolean("isFromDate", isFromDate);
    f.setArguments(args);

    return f;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isFromDate = getArguments().getBoolean("isFromDate");
    button = getArguments().getString("Button");
    time = getArguments().getLong("TIME", System.currentTimeMillis());
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Start the picker at the time passed in the arguments
    final Calendar c = Calendar.getInstance();
    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment is
    // needed.
    c.setTimeInMillis(time);
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    return new DatePickerDialog(getActivity(), this, year, month, day);
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int day) {

    Calendar date = Calendar.getInstance();
    // Only the date fields are set, so the time of day stays at the current time from getInstance.
    date.set(year, month, day);

    mListener.onDatePicked(this, date, isFromDate, button);
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The target fragment receives the picked date
    try {
      // setTargetFragment must be called with a DatePickerDialogListener before showing. A null
      // target casts without error, and mListener stays null.
      mListener = (DatePickerDialogListener) getTargetFragment();
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
    }
  }

  public interface DatePickerDialogListener {
    void onDatePicked(DialogFragment dialogFragment, Calendar date, boolean isFromDate,
        String buttonName);
  }
}
