/*
 * Handles the calendar data flow for a screen component. When dataKey matches the monthly-data
 * request, upDateView parses the response as JSON and saves it through CalendarSaver on a
 * background thread. It then posts back to the view to hide the header and content frame, but only
 * if the current screen is a Screen_2, and it refreshes screen_2 in every case.
 * handelCalendarEventIndex works on its own, writing one index row per year and month into a
 * ContentStore.
 */
package com.dortevel.master.fragment.component;

import android.content.ContentValues;
import android.view.View;

import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.screen.Screen_2;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.sync.CalendarSaver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that handles calendar flow for every month
 *
 */
public class ComponentCalendarFlow extends ScreenComponent {

	public Screen_2 screen_2;
	public int dataKey;

	@Override
	public void initializeComponent() {

		super.initializeComponent();
	}

	/**
	 * Processes Data and updates the view
	 */
	@Override
	public void upDateView(final View rootView, String data) {
		try {
			// Any other dataKey does nothing. A malformed response string makes the JSONObject
			// constructor throw, which is caught below and only printed.
			if (dataKey == Screen_2.CalendarEnum.GET_CALENDAR_MONTHLY_DATA.ordinal()) {//In case of monthly data
				final JSONObject object = new JSONObject(data);
				new Thread(new Runnable() { //Start a new thread for saving data
					public void run() {
						new CalendarSaver().saveCalendar(object); //saves calendar in DB
						// Posting to rootView moves the visibility changes and the refresh onto
						// the view's UI thread, which Android requires after work on a background
						// thread.
						rootView.post(new Runnable() { //Post saving on the main thread
							@Override
							public void run() {
								if (GlobalState.getInstance().screenNavigator.currentScreen != null) {
									if (GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_2) {
										GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
										GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
									}
								}
								// Runs whatever the current screen is, so screen_2 must be
								// assigned before a monthly response arrives.
								screen_2.updateView(); //reload screen_2
							}
						});

					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handelCalendarEventIndex(JSONObject response, ContentStore mCalendarStore) throws JSONException {
		JSONArray calendar = response.getJSONArray("index_data");
		for (int i = 0; i < calendar.length(); i++) {
			JSONObject index = calendar.getJSONObject(i);
			JSONArray months = index.getJSONArray("month");
			int year = index.getInt("year");
			for (int j = 0; j < months.length(); j++) {
				ContentValues values = new ContentValues();
				values.put("calendar_year", year);
				// The stored month is the array index, so a year entry whose month array is [1,0]
				// yields month 0 with data_available 1 and month 1 with data_available 0.
				values.put("calendar_month", j);
				values.put("data_available", months.getInt(j));
				mCalendarStore.insertRow("table_calendar_index", values);
			}
		}
	}

	@Override
	public void onError() {
		super.onError();

	}

}
