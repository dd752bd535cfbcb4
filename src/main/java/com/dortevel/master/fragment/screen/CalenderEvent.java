/*
 * Dialog that collects a title, description, start and end date and time and an all-day flag, then
 * writes an event into a device calendar through the calendar content provider or hands it to the
 * target fragment to keep locally. onCreateView fills the four date/time labels from the target's
 * getCurrentMonthCalendar, themes the controls, loads the device calendars into a spinner, and
 * wires clicks that open picker dialogs aimed back at this fragment. The pickers report through
 * onDatePicked and onTimePicked, which update a label and then call compareDate so the end does
 * not fall before the start. createEvent re-parses the label text, so the labels are the only
 * record of the chosen times. onAttach must resolve the target fragment before onCreateView runs,
 * because calenderListener is used there.
 */
package com.dortevel.master.fragment.screen;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dialog for creating a calendar event, with an interface to pass the created event to the parent fragment
 */
public class CalenderEvent extends DialogFragment implements DateTimePicker.DateTimePickerDialogListener, TimePicker.DatePickerDialogListener {

    /**
     * 1 while the all-day switch is on and 0 otherwise; it picks the branch in createEvent and is
     * stored as the event's ALL_DAY value.
     */
    int allDay;
    TextView fromDate, toDate, fromTime, toTime;
    TextView endText;
    EditText description, eventNameEdt;
    View rootView;
    private Spinner spinnerCalendar;
    /**
     * Provider _ID of the chosen calendar, kept as text; while it is still "0", createEvent sets
     * addLocally instead of inserting into the provider.
     */
    String selectedCalendarId = "0";
    /**
     * Filled by getCalendars in cursor order; it stays null when permission is missing or the
     * query returns no rows, and populateCalendarSpinner then hides the spinner.
     */
    MyCalendar[] mCalendars;
    private SwitchCompat allDaySwitch;
    private Button createEvent, cancelEvent;
    /**
     * Set in onAttach from the target fragment; it supplies the initial calendar and receives each
     * created event.
     */
    Calender_EventID calenderListener;
    /**
     * Set by createEvent when no calendar is selected; the create click reads it to call
     * addEventLocally, then clears it for the next attempt.
     */
    boolean addLocally = false;
    /**
     * Last parsed start and end; both compareDate and createEvent overwrite them.
     */
    Date startDate = null , endDate = null;
    /**
     * Calendar from the listener; every label starts from it, and the date pickers receive it as
     * TIME.
     */
    Calendar calendar = null;
    Calendar currentCalendar =Calendar.getInstance();
    /**
     * The labels must keep these exact patterns, because createEvent and compareDate parse them
     * back with "MMM dd, yyyy, hh:mma", which is the two patterns joined by ", ".
     */
    SimpleDateFormat text_date = new SimpleDateFormat("MMM dd, yyyy");
    SimpleDateFormat text_time = new SimpleDateFormat("hh:mma");

    public CalenderEvent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this runs
        // first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.calendar_event, container, false);
        // Relies on onAttach having already set calenderListener.
        calendar = (Calendar)calenderListener.getCurrentMonthCalendar();
        fromDate = (TextView) rootView.findViewById(R.id.from_date);
        toDate = (TextView) rootView.findViewById(R.id.to_date);
        fromTime = (TextView) rootView.findViewById(R.id.from_time);
        toTime = (TextView) rootView.findViewById(R.id.to_time);
        endText = (TextView) rootView.findViewById(R.id.end_text);
        description = (EditText) rootView.findViewById(R.id.desc);
        createEvent = (Button) rootView.findViewById(R.id.create_event);
        cancelEvent = (Button) rootView.findViewById(R.id.cancel_event);

        // When the listener's calendar is later than now, the start moves to day 1 of that month,
        // with the time of day kept; a calendar at or before now keeps its day.
        if(currentCalendar.before(calendar)) {
            calendar.set(Calendar.DATE, 1);
        }
        // All four labels start at the same instant, so start equals end until the user picks
        // something.
        fromDate.setText(text_date.format(calendar.getTime()));
        toDate.setText(text_date.format(calendar.getTime()));
        fromTime.setText(text_time.format(calendar.getTime()));
        toTime.setText(text_time.format(calendar.getTime()));
        eventNameEdt = (EditText) rootView.findViewById(R.id.event_name);
        // Before Lollipop, the underline is tinted with a colour filter on the background
        // drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            eventNameEdt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittext_line), PorterDuff.Mode.SRC_ATOP);
        }
        rootView.findViewById(R.id.event_background).setBackgroundColor(
                AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
        allDaySwitch = (SwitchCompat) rootView.findViewById(R.id.allday);

        // Index 0 is the unchecked state and index 1 the checked state; the thumb and track colour
        // arrays follow the same order.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_checked} // checked
        };
        // The track colour is "#6c" plus the theme colour's digits after '#'. For example "#112233"
        // becomes "#6c112233", whose first two hex digits are the alpha in #AARRGGBB form.
        String firstPart = "#6c";
        String endPart = GlobalState.getInstance().database.getThemeColor().substring(1);
        int[] thumbColors = new int[] {
                Color.LTGRAY,
                (AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()))
        };

        int[] trackColors = new int[] {
                Color.GRAY,
                AppUtil.safeParseColor(firstPart + endPart)
        };

        // DrawableCompat wraps the thumb and track drawables so that the tint state lists also
        // apply on older API levels.
        DrawableCompat.setTintList(
                DrawableCompat.wrap(allDaySwitch.getThumbDrawable()),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(
                DrawableCompat.wrap(allDaySwitch.getTrackDrawable()),
                new ColorStateList(states, trackColors));

        allDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All-day hides the start time and the whole end row, leaving only the start date;
                // createEvent then derives the end from that date.
                if (isChecked) {
                    allDay = 1;
                    fromTime.setVisibility(View.INVISIBLE);
                    toDate.setVisibility(View.INVISIBLE);
                    toTime.setVisibility(View.INVISIBLE);
                    endText.setVisibility(View.INVISIBLE);
                } else {
                    allDay = 0;
                    fromDate.setVisibility(View.VISIBLE);
                    fromTime.setVisibility(View.VISIBLE);
                    toDate.setVisibility(View.VISIBLE);
                    toTime.setVisibility(View.VISIBLE);
                    endText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Date labels open the TimePicker dialog with the current calendar as TIME; isFromDate
        // selects the label that onDatePicked fills, and the Button string uses the names
        // compareDate checks.
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dateTime = new TimePicker();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromDate", true);
                bundle.putString("Button", "from_date");
                bundle.putLong("TIME", calendar.getTimeInMillis());
                dateTime.setArguments(bundle);
                // Request code 0 marks the start and 1 the end, but the callbacks here receive
                // only the isFrom flags and ignore the code.
                dateTime.setTargetFragment(CalenderEvent.this, 0);
                dateTime.show(getFragmentManager(), "datePicker");
            }
        });
        // Time labels open DateTimePicker, which starts at the current clock time, not at the
        // label's time.
        fromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker dateTime = new DateTimePicker();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromTime", true);
                bundle.putString("Button", "from_time");
                dateTime.setArguments(bundle);
                dateTime.setTargetFragment(CalenderEvent.this, 0);
                dateTime.show(getFragmentManager(), "TimePicker");
            }
        });
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dateTime = new TimePicker();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromDate", false);
                bundle.putString("Button", "to_date");
                bundle.putLong("TIME", calendar.getTimeInMillis());
                dateTime.setArguments(bundle);
                dateTime.setTargetFragment(CalenderEvent.this, 1);
                dateTime.show(getFragmentManager(), "datePicker");
            }
        });
        toTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker dateTime = new DateTimePicker();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromTime", false);
                bundle.putString("Button", "to_time");
                dateTime.setTargetFragment(CalenderEvent.this, 1);
                dateTime.setArguments(bundle);
                dateTime.show(getFragmentManager(), "TimePicker");
            }
        });

        createEvent.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
        createEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means validation failed and the dialog stays open; -1 comes back when the
                // event is only marked for local adding, and that still counts as success.
                int eventID = createEvent();
                if(eventID!=0) {
                    if(addLocally) {
                        // The local path passes the -1 id and the parsed end and start times, in
                        // that order.
                        calenderListener.addEventLocally(eventID, allDay, endDate.getTime(), startDate.getTime(), eventNameEdt.getText().toString() ,description.getText().toString());
                        addLocally = false;
                    } else
                        calenderListener.OnEvent(CalenderEvent.this, eventID, selectedCalendarId);
                    Toast.makeText(CalenderEvent.this.getActivity().getApplicationContext(), "Event Created ", Toast.LENGTH_LONG).show();
                    getDialog().dismiss();
                }
            }
        });
        cancelEvent.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
        cancelEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // From API 23 the calendar permission is checked at runtime; without it mCalendars stays
        // null, no calendar is selected, and creating an event goes down the local path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(GlobalState.getInstance().activity, Manifest.permission.WRITE_CALENDAR)== PackageManager.PERMISSION_GRANTED) {
                getCalendars();
            } else {
                Toast.makeText(GlobalState.getInstance().activity,"Cannot create event as permission is denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            getCalendars();
        }

        // Runs even when getCalendars was skipped, because it handles a null mCalendars.
        populateCalendarSpinner();
        return rootView;
    }

    /**
     * Spinner item: toString gives the visible text, and id holds the provider _ID as a string.
     */
    class MyCalendar {

        public String name;
        public String id;

        public MyCalendar(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private void populateCalendarSpinner() {
        spinnerCalendar = (Spinner) rootView.findViewById(R.id.email);
        if (mCalendars == null) {
            spinnerCalendar.setVisibility(View.GONE);
        } else {
            spinnerCalendar.setVisibility(View.VISIBLE);

            ArrayAdapter<MyCalendar> adapter = new ArrayAdapter<MyCalendar>(getActivity(), android.R.layout.simple_spinner_item, mCalendars);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCalendar.setAdapter(adapter);

            // The spinner reports its initial selection to the listener, so the first calendar
            // replaces the "0" default without a user tap.
            spinnerCalendar.setSelection(0);
            spinnerCalendar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // ArrayAdapter returns the position as the row id, so l indexes mCalendars
                    // directly.
                    selectedCalendarId = mCalendars[(int) l].id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

    }

    /**
     * Builds one MyCalendar per provider row from _ID and display name; when the query returns no
     * rows, mCalendars keeps its previous value.
     */
    private void getCalendars() {
        Cursor cursor;

        String[] EVENT_PROJECTION = new String[]{CalendarContract.Calendars._ID, // 0
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};

        Uri calUri;

        // API 8 and later use the com.android.calendar authority, and older releases use the
        // calendar authority.
        if(Build.VERSION.SDK_INT >= 8 ){
            calUri = Uri.parse("content://com.android.calendar/calendars");

        } else{
            calUri = Uri.parse("content://calendar/calendars");
        }
        // managedQuery hands the cursor's lifecycle to the activity.
        cursor = GlobalState.getInstance().activity.managedQuery(calUri, EVENT_PROJECTION, null,
                null, null);

        if (cursor.moveToFirst()) {
            String calName;
            String calId;
            // Columns are looked up by name rather than by their position in the projection.
            int nameCol = cursor.getColumnIndex(EVENT_PROJECTION[1]);
            int idCol = cursor.getColumnIndex(EVENT_PROJECTION[0]);
            // Sized from the row count so each row fills one slot in cursor order.
            mCalendars = new MyCalendar[cursor.getCount()];
            int i = 0;
            do {
                calName = cursor.getString(nameCol);
                calId = cursor.getString(idCol);
                MyCalendar mycal = new MyCalendar(calName, calId);
                mCalendars[i] = mycal;
                ++i;
            } while (cursor.moveToNext());

        }
    }

    /**
     * Returns the provider row id on success, 0 when the title is empty (or, for timed events,
     * when a date is missing), and -1 when no calendar is selected and addLocally is set. Parsing
     * the labels also refreshes startDate and endDate.
     */
    final int createEvent() {
        int eventID = -1;
        String selectedCalendar = selectedCalendarId;
        String eventName = eventNameEdt.getText().toString();
        String sdate = fromDate.getText().toString() + ", " + fromTime.getText().toString();
        String edate = toDate.getText().toString() + ", " + toTime.getText().toString();
        DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mma");
        try {
            startDate = formatter.parse(sdate);
            endDate = formatter.parse(edate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Timed event: both ends come from the labels.
        if(allDay == 0) {

            if (startDate == null || endDate == null || eventName.equalsIgnoreCase("")) {
                Toast.makeText(getActivity().getApplicationContext(),"Please enter a title.",Toast.LENGTH_LONG).show();
                eventID = 0;
            } else {
                if(!selectedCalendar.equalsIgnoreCase("0")) {
                    android.content.ContentValues event = new android.content.ContentValues();
                    event.put(android.provider.CalendarContract.Events.CALENDAR_ID, selectedCalendar);
                    event.put(android.provider.CalendarContract.Events.TITLE, eventName);
                    event.put(android.provider.CalendarContract.Events.DESCRIPTION, ((EditText) rootView.findViewById(R.id.desc)).getText().toString());

                    event.put(android.provider.CalendarContract.Events.DTSTART, startDate.getTime());
                    event.put(android.provider.CalendarContract.Events.DTEND, (endDate.getTime()));
                    event.put(android.provider.CalendarContract.Events.ALL_DAY, (allDay));

                    // The times were parsed in the default time zone, so that zone's id is stored
                    // with them.
                    String timeZone = java.util.TimeZone.getDefault().getID();
                    event.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                    Uri eventsUri;
                    if(Build.VERSION.SDK_INT >= 8 ){
                        eventsUri = Uri.parse("content://com.android.calendar/events");
                    } else{
                        eventsUri = Uri.parse("content://calendar/events");
                    }
                    Uri insert_uri = GlobalState.getInstance().activity.getContentResolver().insert(eventsUri, event);
                    // The new row's id is the last path segment of the URI returned by the insert.
                    eventID = Integer.parseInt(insert_uri.getLastPathSegment());
                } else {
                    addLocally = true;
                }
            }
        } else {
            // All-day event: only the title is checked, and the end comes from the start date
            // rather than the hidden end labels.
            if (eventName.equalsIgnoreCase("")) {
                Toast.makeText(getActivity().getApplicationContext(),"Please enter a title.",Toast.LENGTH_LONG).show();
                eventID = 0;
            } else {
                if(!selectedCalendar.equalsIgnoreCase("0")) {
                    android.content.ContentValues event = new android.content.ContentValues();
                    event.put(android.provider.CalendarContract.Events.CALENDAR_ID, selectedCalendar);
                    event.put(android.provider.CalendarContract.Events.TITLE, eventName);
                    event.put(android.provider.CalendarContract.Events.DESCRIPTION, ((EditText) rootView.findViewById(R.id.desc)).getText().toString());
                    event.put(android.provider.CalendarContract.Events.DTSTART, startDate.getTime());
                    // For example, a start at 10:00AM gives an end of 23:59:59.999 on the same
                    // day.
                    Date eventDate = getEndOfDay(startDate);
                    event.put(android.provider.CalendarContract.Events.DTEND, (eventDate.getTime()));
                    event.put(android.provider.CalendarContract.Events.ALL_DAY, (allDay));

                    String timeZone = java.util.TimeZone.getDefault().getID();
                    event.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                    Uri eventsUri;
                    if(Build.VERSION.SDK_INT >= 8 ){
                        eventsUri = Uri.parse("content://com.android.calendar/events");
                    } else{
                        eventsUri = Uri.parse("content://calendar/events");
                    }
                    Uri insert_uri = GlobalState.getInstance().activity.getContentResolver().insert(eventsUri, event);
                    eventID = Integer.parseInt(insert_uri.getLastPathSegment());
                } else {
                    addLocally = true;
                }
            }
        }
        return eventID;
    }


    @Override
    public void onDatePicked(DialogFragment fragment, Calendar calendar, boolean isFromDate, String button) {
        // A null calendar leaves date null, and the chosen label gets null text.
        String date = null ;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        if(calendar != null)
            date = simpleDateFormat.format(calendar.getTime());

        if (isFromDate) {
            fromDate.setText(date);
        } else {
            toDate.setText(date);
        }
        // compareDate runs after the label update so it parses the new value.
        compareDate(button);
    }

    @Override
    public void onTimePicked(DialogFragment fragment, int hour, int mintue, String time, boolean isFromTime, String button) {
        if (isFromTime) {
            fromTime.setText(time);
        } else {
            toTime.setText(time);
        }
        compareDate(button);
    }

    /**
     * Keeps the calendar day of date in the default zone and sets the time to 23:59:59.999.
     */
    public Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Runs before onCreateView; the code that shows this dialog must call setTargetFragment first,
     * or there is no listener to cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The target fragment receives the created events
            calenderListener = (Calender_EventID) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    /**
     * Implemented by the target fragment: OnEvent for provider inserts, addEventLocally when no
     * calendar is chosen, and getCurrentMonthCalendar for the initial times.
     */
    public interface Calender_EventID {
        void OnEvent(DialogFragment dialog, int id, String calendarID);

        void addEventLocally(int id, int allDay, long endDate, long startDate, String eventName, String descrption);

        Calendar getCurrentMonthCalendar();
    }

    /**
     * Keeps the end from falling before the start after a pick; button names the label that
     * changed. Parse failures, including empty labels, are swallowed and change nothing.
     */
    private void compareDate(String button) {
        String sdate = fromDate.getText().toString() + ", " + fromTime.getText().toString();
        String edate = toDate.getText().toString() + ", " + toTime.getText().toString();
        DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mma");
        try {
            startDate = formatter.parse(sdate);
            endDate = formatter.parse(edate);
            Calendar sCal = Calendar.getInstance();
            Calendar eCal = Calendar.getInstance();
            sCal.setTime(startDate);
            eCal.setTime(endDate);
            // Start time moved past the end: the end becomes the start plus one hour. For example,
            // a start of 10:00PM with an end of 09:00PM gives 11:00PM, and a start of 11:30PM
            // rolls the end to 12:30AM on the next date. An equal start and end is left alone.
            if (button.equalsIgnoreCase("from_time") && sCal.after(eCal)) {
                sCal.setTimeInMillis(sCal.getTimeInMillis() + 60 * 60 * 1000);
                toDate.setText(text_date.format(sCal.getTime()));
                toTime.setText(text_time.format(sCal.getTime()));
            } else if (button.equalsIgnoreCase("to_time") && eCal.before(sCal)) {
                eCal.setTimeInMillis(eCal.getTimeInMillis() + 24 * 60 * 60 * 1000);
                toDate.setText(text_date.format(eCal.getTime()));
                toTime.setText(text_time.format(eCal.getTime()));
            } else if (button.equalsIgnoreCase("to_date") && eCal.before(sCal)) {
                toDate.setText(text_date.format(sCal.getTime()));
                toTime.setText(text_time.format(sCal.getTime()));
            } else if (button.equalsIgnoreCase("from_date") && sCal.after(eCal)) {
                toDate.setText(text_date.format(sCal.getTime()));
                toTime.setText(text_time.format(sCal.getTime()));
            }
        } catch (Exception e) {
        }
    }

}
