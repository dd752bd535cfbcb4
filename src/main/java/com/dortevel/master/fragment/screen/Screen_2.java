/*
 * Hosts a calendar screen whose child fragment shows a year, month or day view chosen from a
 * spinner, and keeps one shared Calendar that the child views read and move. Each time that
 * Calendar changes, updateData compares it with the last loaded period and either reads event rows
 * from the local ContentStore or asks the screen navigator to request them from the server. Events
 * arrive either as an id from the CalenderEvent dialog, read back from the platform calendar
 * provider, or as values passed to addEventLocally. Either way they are split into one row per
 * spanned day, each row carrying a JSON display payload, inserted into table_calendar_events, and
 * followed by updateView. onCreateView must find the views before it wires listeners or selects
 * the first view.
 */
package com.dortevel.master.fragment.screen;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.CalendarNavigationListener;
import com.dortevel.master.base.CalendarViewListener;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ServerUrls;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.component.ComponentCalendarFlow;
import com.dortevel.master.fragment.component.FragmentDayView;
import com.dortevel.master.fragment.component.FragmentMonthView;
import com.dortevel.master.fragment.component.FragmentYearView;
import com.dortevel.master.global.GlobalState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves as the listener its child calendar views and the CalenderEvent dialog call back into,
 * through getCalendar, updateData, changeView, createEvent, addEventLocally and OnEvent.
 */
public class Screen_2 extends PopupScreenFragment implements CalendarViewListener, ServerUrls, CalenderEvent.Calender_EventID {

	MainActivity activity;

	View rootView;
	TextView dateText;
	LinearLayout rightButton, leftButton;
	TextView leftArrow, rightArrow;
	/**
	 * The shared date that child views read through getCalendar and getCurrentMonthCalendar and
	 * replace through updateData; its day, month and year decide what gets loaded and what the
	 * header shows.
	 */
	public Calendar fragmentCalendar = Calendar.getInstance();
	Fragment calendarViewFragment = null;
	Spinner spinner;
	/**
	 * currentViewInt holds the spinner position: 0 for year view, 1 for month view and 2 for day
	 * view.
	 */
	int newDay, newMonth, newYear, currentViewInt;

	/**
	 * Holds the last loaded period. The starting year of 0 never matches a real year, so the first
	 * updateData outside year view always loads the month, even in January where month index 0
	 * would otherwise match.
	 */
	int currentDay = 0;
	int currentMonth = 0;
	int currentYear = 0;
	private static final String TIME_FORMAT = "YYYY-MM-DD hh:mm:ss";

	/**
	 * Indexed by Calendar.MONTH, which is zero-based, so index 0 is January and index 11 is
	 * December.
	 */
	String[] months = new String[]{"January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December"};
	/**
	 * Stays true until the first monthly fetch, which forces one server request even when rows for
	 * that month are already stored.
	 */
	private boolean firstTimeFetching = true;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";


	/**
	 * Called by the CalenderEvent dialog with the id and kind of an event, which getLastEvents
	 * copies into local rows.
	 */
	@Override
	public void OnEvent(DialogFragment dialog, int eventId, String event) {

		Log.e("EventID", eventId + "");
		Log.e("EventID", event+"");


		getLastEvents(eventId,event);
	}

	@Override
	public void initializeScreen() {
		super.initializeScreen();
		hasData = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
		rootView = inflater.inflate(R.layout.fragment_calendar, container, false);

		localScreen = true;
		mView = rootView;

		localScreen = true;
		setBackground();
		activity = (MainActivity) getActivity();

		// The views must be looked up before setListeners and changeView use the buttons and the
		// spinner.
		declareView();
		setListeners();

		// Asks the spinner for month view; the spinner's listener swaps in the child fragment and
		// loads data.
		changeView(1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			GlobalState.getInstance().layoutHelper.requestPermission(4, 16);

		rootView.setBackgroundColor(Color.WHITE);
		return rootView;
	}

	private void declareView() {

		dateText = (TextView) rootView.findViewById(R.id.tvDate);
		leftButton = (LinearLayout) rootView.findViewById(R.id.leftButton);
		rightButton = (LinearLayout) rootView.findViewById(R.id.rightButton);
		leftArrow = (TextView) rootView.findViewById(R.id.imgLeft);
		rightArrow = (TextView) rootView.findViewById(R.id.imgRight);

		leftArrow.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
		rightArrow.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
		leftArrow.setText("\ue179");
		rightArrow.setText("\ue179");

		spinner = (Spinner) rootView.findViewById(R.id.calendar_view);
		// The item order must match the cases in changeViewBySpinner: 0 for year, 1 for month, 2
		// for day.
		String[] items = new String[]{"Year View", "Month View", "Day View"};
		ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored before the view changes, so the updateData call inside
				// changeViewBySpinner already sees the new view.
				currentViewInt = position;
				changeViewBySpinner(currentViewInt);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void setListeners() {

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPreviousPressed();

			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextPressed();
			}
		});

		componentList = new ArrayList<>();
	}

	/**
	 * Counts stored event dates under an "MM-yyyy" key and requests the month from the server when
	 * none are stored or when this is the first fetch. For example, month index 2 gives "3", which
	 * is padded to "03".
	 */
	private void getMonthlyData() {
		int count = 0;
		ContentStore store = new ContentStore(GlobalState.getInstance().context);

		try {
			store.open();
			String month = "" + (fragmentCalendar.get(Calendar.MONTH) + 1);
			String year = "" + fragmentCalendar.get(Calendar.YEAR);

			month = month.length() == 1 ? "0" + month : month;
			Cursor cr = store.getEventDatesByMonth(month + "-" + year);
			// If getCount returns -1, count stays 0 and the month is fetched.
			if (cr.getCount() != -1) {
				count = cr.getCount();
			}
			cr.close();
			// On the first fetch with rows already present, rows whose column_id is 1004 are
			// deleted before the request. The flag is cleared afterwards, so later months are
			// fetched only when they have no rows.
			if (count == 0 || firstTimeFetching) {
				if (firstTimeFetching && count > 0) {
					store.deleteRow("table_calendar_events", "column_id", 1004);//delete previous events
				}
				fetchMonthlyData();
				firstTimeFetching = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close has its own try, so a failure while closing is logged and not thrown.
			try {
				store.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks up stored events under a "dd-MM-yyyy" key with zero-padded day and month, and requests
	 * the day from the server only when the cursor is empty.
	 */
	private void getDailyData() {
		ContentStore store = new ContentStore(GlobalState.getInstance().context);

		try {
			store.open();
			String day = "" + fragmentCalendar.get(Calendar.DAY_OF_MONTH);
			String month = "" + (fragmentCalendar.get(Calendar.MONTH) + 1);
			String year = "" + fragmentCalendar.get(Calendar.YEAR);

			day = day.length() == 1 ? "0" + day : day;
			month = month.length() == 1 ? "0" + month : month;
			Cursor cr = store.getEventsByDay(day + "-" + month + "-" + year);
			if (cr.getCount() > 0) {

					Log.e("cursor","cursor count = "+cr.getCount());

			} else {
				fetchDailyData();

			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				store.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The flow object, which points back to this screen, is set as rootView's tag before rootView
	 * is handed to loadScreenView with the request parameters.
	 */
	private void fetchMonthlyData() {
		ComponentCalendarFlow flow = new ComponentCalendarFlow();

		flow.dataKey = CalendarEnum.GET_CALENDAR_MONTHLY_DATA.ordinal();
		flow.screen_2 = this;
		rootView.setTag(flow);

		// The parameters are sent in the order month, then year; the month is zero-padded to two
		// digits.
		List<Pair> list = new ArrayList<>();

		String month = "" + (fragmentCalendar.get(Calendar.MONTH) + 1);
		String year = "" + fragmentCalendar.get(Calendar.YEAR);

		month = month.length() == 1 ? "0" + month : month;

		list.add(new Pair("month", month));
		list.add(new Pair("year", year));

		GlobalState.getInstance().screenNavigator.loadScreenView(screenId, rootView, list, "eventDataTest.php/event");
	}

	/**
	 * Builds the same kind of request as fetchMonthlyData, but with year, month and a zero-padded
	 * day.
	 */
	private void fetchDailyData() {
		ComponentCalendarFlow flow = new ComponentCalendarFlow();

		flow.dataKey = CalendarEnum.GET_CALENDAR_MONTHLY_DATA.ordinal();
		flow.screen_2 = this;
		rootView.setTag(flow);

		List<Pair> list = new ArrayList<>();

		String day = "" + fragmentCalendar.get(Calendar.DAY_OF_MONTH);
		String month = "" + (fragmentCalendar.get(Calendar.MONTH) + 1);
		String year = "" + fragmentCalendar.get(Calendar.YEAR);
		day = day.length() == 1 ? "0" + day : day;
		month = month.length() == 1 ? "0" + month : month;

		list.add(new Pair("year", year));
		list.add(new Pair("month", month));
		list.add(new Pair("day", day));

		GlobalState.getInstance().screenNavigator.loadScreenView(screenId, rootView, list, "eventDataTest.php/event");
	}

	/**
	 * Only moves the spinner; the fragment swap and the data load happen in the spinner's
	 * listener.
	 */
	@Override
	public void changeView(int selectedView) {
		spinner.setSelection(selectedView);
	}

	/**
	 * Puts a new year, month or day fragment into calendarContent and then reloads data for the
	 * current date. Any position other than 0 to 2 leaves calendarViewFragment as it was.
	 */
	final void changeViewBySpinner(int selectedView) {
		FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction();

		switch (selectedView) {
			case 0:
				currentViewInt = 0;
				calendarViewFragment = new FragmentYearView();
				break;

			case 1:
				currentViewInt = 1;
				calendarViewFragment = new FragmentMonthView();
				break;

			case 2:
				currentViewInt = 2;
				calendarViewFragment = new FragmentDayView();
				break;
		}
		fragTransaction.replace(R.id.calendarContent, calendarViewFragment);
		fragTransaction.commit();
		updateData(fragmentCalendar);

	}

	/**
	 * Pushes the shared date into the child view first, then reloads the data and the header for
	 * that date.
	 */
	@Override
	public void updateView() {
		super.updateView();
		((CalendarNavigationListener) calendarViewFragment).updateView(fragmentCalendar);
		updateData(fragmentCalendar);
	}

	/**
	 * The dialog is shown with this fragment as target and request code 3, so it can report the
	 * created event back through OnEvent.
	 */
	@Override
	public void createEvent() {
		FragmentManager fm = GlobalState.getInstance().activity.getFragmentManager();
		CalenderEvent dialogFragment = new CalenderEvent();
		dialogFragment.setTargetFragment(this, 3);
		dialogFragment.show(fm, "createEvent");
	}

	/**
	 * Stores the new date, loads the month when the month or year changed outside year view, and
	 * loads the day when the day changed in day view. For example, moving to the next month in
	 * month view calls getMonthlyData and resets currentDay to 0. Switching to day view afterwards
	 * then sees a day that differs from 0 and calls getDailyData.
	 */
	@Override
	public void updateData(Calendar calendar) {
		this.fragmentCalendar = calendar;

		newDay = fragmentCalendar.get(Calendar.DAY_OF_MONTH);
		newMonth = fragmentCalendar.get(Calendar.MONTH);
		newYear = fragmentCalendar.get(Calendar.YEAR);

		if ((newYear != currentYear || newMonth != currentMonth)) {
			// In year view currentMonth and currentYear are not updated, so the next change to
			// month view still sees a difference and loads that month.
			if (currentViewInt != 0) { //when not on year view
				currentMonth = newMonth;
				currentYear = newYear;
				getMonthlyData();

			}

		}
		if (newDay != currentDay) {

			if (currentViewInt == 2) {//when day view is selected
				currentDay = newDay;
				getDailyData();
			}
		}
		// Resetting the day outside day view makes a later return to day view reload the day even
		// when the day number is unchanged.
		if (currentViewInt != 2) {
			currentDay = 0;
		}


		dateText.setText(getTimeString());
	}

	/**
	 * Navigation is handed to the child view, which decides how far to move; nothing happens
	 * before a child fragment exists.
	 */
	final void onNextPressed() {
		if (calendarViewFragment != null) {
			((CalendarNavigationListener) calendarViewFragment).onNextPressed();
		}

	}

	final void onPreviousPressed() {
		if (calendarViewFragment != null) {
			((CalendarNavigationListener) calendarViewFragment).onPreviousPressed();
		}
	}

	@Override
	public Calendar getCalendar() {
		return fragmentCalendar;
	}

	/**
	 * Builds the header text for the current view. For example, in month view with month index 2
	 * it gives "March - " followed by the year.
	 */
	private String getTimeString() {
		String toReturn = "";
		switch (currentViewInt) {
			case 0:
				toReturn = "" + fragmentCalendar.get(Calendar.YEAR);

				break;
			case 1:
				toReturn = months[fragmentCalendar.get(Calendar.MONTH)] + " - " + fragmentCalendar.get(Calendar.YEAR);

				break;
			case 2:
				toReturn = "" + fragmentCalendar.get(Calendar.DAY_OF_MONTH) + " - " + months[fragmentCalendar.get(Calendar.MONTH)] + " - " + fragmentCalendar.get(Calendar.YEAR);

				break;

		}
		return toReturn;
	}


	/**
	 * Reads one event by id from the platform calendar provider, using only the first row, and
	 * stores one local row per calendar day the event spans.
	 */
	private void getLastEvents(int id,String eventKind){
		try {

			String[] i = {"title", "dtstart", "dtend", "description", "eventLocation",
					"eventTimezone", "allDay"};

			// The uri becomes "events/" plus the id, and getCalendarManagedCursor prefixes it with
			// the provider authority.
			String uristr = "events/" + id;
			Cursor eventCursor = getCalendarManagedCursor(i, null, uristr);
			if (eventCursor != null && eventCursor.moveToFirst()) {
				StringBuilder stringBuilder = new StringBuilder();
				int titleColumn = eventCursor.getColumnIndex(i[0]);
				int startColumn = eventCursor.getColumnIndex(i[1]);
				int endColumn = eventCursor.getColumnIndex(i[2]);
				int desColumn = eventCursor.getColumnIndex(i[3]);
				int locationColumn = eventCursor.getColumnIndex(i[4]);
				int timeZoneColumn = eventCursor.getColumnIndex(i[5]);
				int allDayColum = eventCursor.getColumnIndex(i[6]);
				if (eventCursor.getCount() > 0) {
					String title = eventCursor.getString(titleColumn);
					long start = eventCursor.getLong(startColumn);
					long end = eventCursor.getLong(endColumn);
					String description = eventCursor.getString(desColumn);
					eventCursor.getString(locationColumn);
					eventCursor.getString(timeZoneColumn);
					String allDayStr = eventCursor.getString(allDayColum);
					stringBuilder.append(title + "\n\n\n----------------\n");

					String startTime = "";
					String endTime = "";
					long numOfDays = getNumberOfDays(start, end);
					boolean isEndDay = false;
					// one row is stored for every day the event spans
					for (int i1 = 0; i1 <= numOfDays; i1++) {
						if (i1 == 0) {
							startTime = getDateStr("" + start);

							// A single-day event gets an end time only when start and end differ,
							// so an event with no duration shows just its start.
							if (numOfDays == 0) {
								if (start != end) {
									endTime = getDateStr("" + end);
								}
							}

						} else if (i1 > 0 && i1 < numOfDays) {
							Calendar cal1 = Calendar.getInstance();
							SimpleDateFormat displayFormatter
									= new SimpleDateFormat(DATE_FORMAT);
							// Formatting to DATE_FORMAT and parsing it back drops the seconds
							// before one day is added.
							cal1.setTime(displayFormatter.parse(getDateStr("" + start)));
							cal1.add(Calendar.DATE, 1);
							start = cal1.getTimeInMillis();
							startTime = (displayFormatter.format(cal1.getTime()));
							endTime = getDateStr("" + end);
							allDayStr = "1";
						} else if (i1 == numOfDays) {
							Calendar cal1 = Calendar.getInstance();
							SimpleDateFormat displayFormatter
									= new SimpleDateFormat(DATE_FORMAT);
							cal1.setTime(displayFormatter.parse(getDateStr("" + start)));
							cal1.add(Calendar.DATE, 1);
							start = cal1.getTimeInMillis();
							startTime = (displayFormatter.format(cal1.getTime()));
							endTime = getDateStr("" + end);
							allDayStr = "0";
							isEndDay = true;


						}

						ContentValues cv = new ContentValues();
						cv.put("calendar_name", getResources().getString(R.string.user_calendar));
						// All rows for the same event share the event's id in column_id.
						cv.put("column_id", id);
						cv.put("all_day", allDayStr);
						cv.put("start_time", startTime);
						cv.put("end_time", endTime);
						cv.put("etag", "etag");
						cv.put("kind", eventKind);
						cv.put("event_visible", 1);
						cv.put("component_type", 10);//user event
						String jsonStr = getJson(description, title, startTime, endTime, allDayStr,numOfDays, isEndDay);
						cv.put("json_data", jsonStr);

						ContentStore store = new ContentStore(GlobalState.getInstance().context);
						try {
							store.open();
							store.insertRow("table_calendar_events", cv);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								store.close();
							} catch (Exception e) {

							}
						}
					}
				}

				// The view is refreshed only after every per-day row has been inserted.
				updateView();
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Turns a millisecond timestamp, given as a decimal string, into "yyyy-MM-dd HH:mm" in the
	 * default time zone; a string that is not a number throws NumberFormatException.
	 */
	public static String getDateStr(String timeStamp) {

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);

		Date myDate = new Date(Long.parseLong(timeStamp));
		return format.format(myDate);

	}

	private Cursor getCalendarManagedCursor(String[] columnNames, String where, String uri) {

		Cursor managedCursor = null;
		Uri calendars = Uri.parse("content://calendar/" + uri);

		try {
			managedCursor = GlobalState.getInstance().activity.managedQuery(calendars, columnNames, where, null, null);
		} catch (IllegalArgumentException e) {
			managedCursor = null;
		}
		if (managedCursor == null) {
			calendars = Uri.parse("content://com.android.calendar/" + uri);
			try {
				managedCursor = GlobalState.getInstance().activity.managedQuery(calendars, columnNames, where, null, null);
			} catch (IllegalArgumentException e1) {
				managedCursor = null;
			}
		}

		return managedCursor;
	}

	/**
	 * Builds the JSON for one list row: an image, the title, a time label, the description and an
	 * empty fourth label. The time label reads "All day" when allDay is not "0". For a single day
	 * it is "HH:mm" or "HH:mm - HH:mm". For a multi-day event it is "Start at: HH:mm" on the first
	 * day and "End at: HH:mm" on the end day.
	 */
	private String getJson(String description, String title, String startTime, String endTime,String allDay,long numOfDays, boolean isEndDay) {

		String ret = "";

		// Keeps the text after the first space, so "yyyy-MM-dd HH:mm" becomes "HH:mm"; with no
		// space, indexOf gives -1 and the whole string is kept.
		String startTimeStr = startTime.substring(startTime.indexOf(" ") + 1);
		String endTimeStr = "";
		if (endTime != "") {
			endTimeStr = endTime.substring(endTime.indexOf(" ") + 1);
		}

		String str = "";
		if (allDay.equalsIgnoreCase("0")) {
			if (numOfDays == 0) {
				str = startTimeStr;
				if (!endTimeStr.isEmpty()) {
					str = str + " - " + endTimeStr;
				}
			} else {
				if (!isEndDay) {
					str = "Start at: " + startTimeStr;

				} else {
					str = "End at: " + endTimeStr;
				}

			}
		} else {
			str = "All day";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("default_reminder_time", "30");
			jsonObject.put("remiender_default", "true");
			jsonObject.put("remiender_minutes", "30");

			JSONObject object = new JSONObject();
			object.put("media_type", "image");
			object.put("image_url", "res:///" + R.drawable.story_item);
			object.put("width", "1");
			object.put("height", "1");

			jsonObject.put("image", object);

			object = new JSONObject();
			object.put("text", title);
			object.put("font_size", "14");
			object.put("font_color", "#000000");
			object.put("font_typeface", "System");

			jsonObject.put("left_label_up", object);

			object = new JSONObject();
			object.put("text", str);
			object.put("font_size", "14");
			object.put("font_color", "#4d4d4d");
			object.put("font_typeface", "System");

			jsonObject.put("right_label_up", object);

			object = new JSONObject();
			object.put("text", description);
			object.put("font_size", "14");
			object.put("font_color", "#4d4d4d");
			object.put("font_typeface", "System");

			jsonObject.put("left_label_down", object);
			object = new JSONObject();
			object.put("text", "");
			object.put("font_size", "");
			object.put("font_color", "");
			object.put("font_typeface", "");
			jsonObject.put("right_label_down", object);

			// If building the JSON throws, the method returns the empty string.
			ret = jsonObject.toString();
		} catch (Exception e) {

		}
		return ret;
	}


	/**
	 * Splits an event entered in the app into per-day rows the same way getLastEvents does, using
	 * the next id from the database and kind 0, then refreshes the view.
	 */
	@Override
	public void addEventLocally(int eventKind, int allDay, long end, long start, String title, String description) {
		ContentStore store = new ContentStore(GlobalState.getInstance().context);
		try {
			store.open();
			int id = GlobalState.getInstance().database.getNextEventId();

			String startTime = "";
			String endTime = "";
			long numOfDays = getNumberOfDays(start, end);
			boolean isEndDay = false;
			// one row is stored for every day the event spans
			for (int i = 0; i <= numOfDays; i++) {
				if (i == 0) {
					startTime = getDateStr("" + start);

					if (numOfDays == 0) {
						if (start != end) {
							endTime = getDateStr("" + end);
						}
					}
				} else if (i > 0 && i < numOfDays) {
					Calendar cal1 = Calendar.getInstance();
					SimpleDateFormat displayFormatter
							= new SimpleDateFormat(DATE_FORMAT);
					cal1.setTime(displayFormatter.parse(getDateStr("" + start)));
					cal1.add(Calendar.DATE, 1);
					start = cal1.getTimeInMillis();
					startTime = (displayFormatter.format(cal1.getTime()));
					endTime = getDateStr("" + end);
					allDay = 1;
				} else if (i == numOfDays) {
					Calendar cal1 = Calendar.getInstance();
					SimpleDateFormat displayFormatter
							= new SimpleDateFormat(DATE_FORMAT);
					cal1.setTime(displayFormatter.parse(getDateStr("" + start)));
					cal1.add(Calendar.DATE, 1);
					start = cal1.getTimeInMillis();

					startTime = (displayFormatter.format(cal1.getTime()));

					endTime = getDateStr("" + end);
					allDay = 0;
					isEndDay = true;

				}
				ContentValues cv = new ContentValues();
				cv.put("calendar_name", getResources().getString(R.string.user_calendar));
				cv.put("column_id", id);
				cv.put("all_day", allDay);
				cv.put("start_time", startTime);
				cv.put("end_time", endTime);
				cv.put("etag", "etag");
				cv.put("kind", 0);
				cv.put("event_visible", 1);
				cv.put("component_type", 10);
				String jsonStr = getJson(description, title, startTime, endTime, allDay + "",numOfDays, isEndDay);
				cv.put("json_data", jsonStr);

				store.insertRow("table_calendar_events", cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			store.close();
		}

		updateView();

	}

	@Override
	public Calendar getCurrentMonthCalendar() {
		return fragmentCalendar;
	}

	/**
	 * Counts the calendar days between two timestamps by comparing only their "yyyy-MM-dd" parts.
	 * Rounding absorbs a daylight-saving hour, and 23:30 on one day to 00:15 on the next counts as
	 * 1.
	 */
	private long getNumberOfDays(long start, long end) {
		long diff = 0;
		String startStr = getDateStr("" + start);
		String endStr = getDateStr("" + end);
		startStr = startStr.substring(0, startStr.indexOf(" "));
		endStr = endStr.substring(0, endStr.indexOf(" "));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(startStr);
			Date date2 = format.parse(endStr);
			long difference = date2.getTime() - date.getTime();
			diff = Math.round((double) difference / TimeUnit.DAYS.toMillis(1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * Its ordinal, 0, is used as the dataKey on every request this screen sends.
	 */
	public enum CalendarEnum {
		GET_CALENDAR_MONTHLY_DATA
	}
}
