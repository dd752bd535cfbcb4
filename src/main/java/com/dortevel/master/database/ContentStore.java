/*
 * Data-access layer over the SQLite database from ContentsOpenHelper, covering screens, components
 * and calendar events. open must run first, because it sets the database handle that every query
 * and write uses. Screen and component queries move to the first row before returning, but the
 * calendar and timestamp queries do not. Callers own every returned cursor and must close it.
 */
package com.dortevel.master.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class ContentStore {

	private ContentsOpenHelper helper;
	private SQLiteDatabase database;

	private static ContentStore instance = null;

	public ContentStore(Context context) {
		helper = new ContentsOpenHelper(context);
	}

	/**
	 * opens the database
	 */
	public void open() {
		// On first use, getWritableDatabase creates or upgrades the file through the helper's
		// onCreate or onUpgrade.
		database = helper.getWritableDatabase();
	}

	/**
	 * closes database
	 */
	public void close() {
		// The database field still refers to the closed handle, so open must be called again
		// before any further use.
		helper.close();
	}

	/**
	 * inserts row to given table
	 */
	public long insertRow(String tableName, ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return database.insert(tableName, null, values);
	}

	/**
	 * Update rows for given where clause
	 */
	public void updateWhere(String tableName, String where, long value,
			ContentValues values) {
		// where names a single column: updateWhere("table_screen", "screen_id", 5, v) updates the
		// rows matching screen_id=5.
		database.update(tableName, values, where + "=" + value, null);
	}

	/**
	 * Delete row for given where clause
	 */
	public int deleteRow(String tableName, String where, int value) {
		// Uses the same column=value form as updateWhere and returns the number of rows deleted,
		// which is 0 when none match.
		return database.delete(tableName, where + "=" + value, null);
	}

	public void updateComponent(int screenId, int built, ContentValues values) {
		// The built argument is compared against component_id.
		database.update(
				"table_component",
				values,
				"screen_id = " + screenId + " AND component_id = " + built,
				null);
	}

	public Cursor getRootScreens() {
		// Root screens are the rows stored with parent_id 0.
		String command = "SELECT * FROM table_screen where parent_id = 0";
		Cursor cursor = database.rawQuery(command, new String[] {});
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/** The first screen stored, the start screen of an app whose screens name no root. */
	public Cursor getFirstScreen() {
		Cursor cursor = database.rawQuery("SELECT * FROM table_screen ORDER BY rowid LIMIT 1", new String[] {});
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor getScreen(int id) {
		String command = "SELECT * FROM table_screen where screen_id = " + id;
		Cursor cursor = database.rawQuery(command, new String[] {});

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getScreensByType(int input) {
		String command = "SELECT * FROM table_screen where screen_type="
				+ input;
		Cursor cursor = database.rawQuery(command, new String[] {});

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public boolean isPaginated(int id) {
		// True only if the screen row exists and its pagination column equals the bound literal.
		// That literal is also the column default in ContentsOpenHelper, so rows stored without a
		// pagination value count as paginated.
		String command = "SELECT * FROM table_screen where screen_id = " + id
				+ " AND pagination=?";
		Cursor cursor = database.rawQuery(command, new String[] { "cof" });
		boolean paginated = cursor.moveToFirst();
		cursor.close();
		return paginated;
	}

	public Cursor getComponent(int screenID, int component) {
		// Returns only tag 1 rows, unlike getComponentsFrom, which also accepts tag 2.
		String command = "SELECT * FROM table_component " + "where screen_id = "
				+ screenID + " AND component_id = " + component + " AND tag= "
				+ "1 ";

		Cursor cursor = database.rawQuery(command, new String[] {});

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getComponentsFrom(int screenId, int startWith) {
		// Uses the LIMIT offset, count form. With startWith 20, the first 20 rows in position
		// order are skipped and the 21st onward are returned; with startWith 0, all tag 1 and tag
		// 2 components are returned.
		String command = "SELECT * FROM table_component where screen_id = "
				+ screenId + " AND (tag = 1 OR tag = 2) ORDER BY position " +
			"LIMIT " + startWith + " , 10000000 ";

		Cursor cursor = database.rawQuery(command, new String[] {});

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getLikedComponents() {
		String command = "SELECT * FROM table_component where is_liked = 1";

		Cursor cursor = database.rawQuery(command, new String[] {});

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public boolean hasLikedComponents() {
		String command = "SELECT * FROM table_component where is_liked=1";
		Cursor cursor = database.rawQuery(command, new String[] {});

		// Only the row count is needed, so the cursor is closed before returning.
		if (cursor != null) {
			boolean hasLiked = cursor.getCount() > 0;
			cursor.close();
			return hasLiked;
		}

		return false;
	}

	// Get all days which have events in a month
	public Cursor getEventDatesByMonth(String time) {
		// time must match strftime('%m-%Y'): a two-digit month, a dash and a four-digit year. Rows
		// from 'moon' and 'User Calendar' are excluded, each day appears once, and event_visible
		// is not checked.
		String command = "SELECT DISTINCT DATE(start_time) FROM table_calendar_events"
				+ " WHERE strftime('%m-%Y',start_time) = ? "
				+ " AND calendar_name != 'moon' "
				+ " AND calendar_name != 'User Calendar' ";

		Cursor cursor = database.rawQuery(command, new String[] { time });

		return cursor;
	}

	// Get all events for a day
	public Cursor getEventsByDay(String time) {
		// The day string uses day-month-year with dashes, and only visible events are kept.
		String command = "SELECT * FROM table_calendar_events"
				+ " WHERE strftime('%d-%m-%Y',start_time) = ?"
				+ " AND event_visible = 1" + " AND calendar_name != 'moon' ";

		Cursor cursor = database.rawQuery(command, new String[] { time });

		return cursor;
	}

	// Get all calendar names
	public ArrayList<String> getCalendarNames() {
		ArrayList<String> calendarNames = new ArrayList<String>();

		String command = "SELECT DISTINCT calendar_name"
				+ " FROM table_calendar_events"
				+ " where calendar_name!= 'moon'";

		Cursor cursor = database.rawQuery(command, new String[] {});

		// Adds each distinct name in row order. An empty result gives an empty list, and the
		// cursor is closed either way.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					calendarNames.add(cursor.getString(0));
					Log.e("EVENT NAME", cursor.getString(0));
				} while (cursor.moveToNext());
			}
		}

		cursor.close();
		return calendarNames;

	}

	// Get all events for a day and calendar
	public Cursor getEventsByDayAndCalendar(String time, String calendarName) {
		// Unlike getEventsByDay, this keeps hidden events, because event_visible is not checked.
		String command = "SELECT * FROM table_calendar_events"
				+ " WHERE strftime('%d-%m-%Y',start_time) = ?"
				+ " AND calendar_name = ?" + " AND calendar_name != 'moon' ";

		Cursor cursor = database.rawQuery(command, new String[] { time,
				calendarName });

		return cursor;
	}

	// Get all events of a month
	public Cursor getEventsByMonth(String time) {

		// rowid comes before all other columns, and datetime(start_time) orders the rows by parsed
		// start time rather than by raw text.
		String command = "SELECT rowid,* FROM table_calendar_events"
				+ " WHERE strftime('%m-%Y',start_time) = ?"
				+ " AND event_visible = 1 " + " AND calendar_name != 'moon'"
				+ " ORDER BY datetime(start_time)";

		Cursor cursor = database.rawQuery(command, new String[] { time });

		return cursor;
	}

	public Cursor getScreenTimeStamps() {
		String command = "SELECT screen_id,time_stamp "
				+ "FROM table_screen";

		Cursor cursor = database.rawQuery(command, new String[] {});

		return cursor;
	}

	// get the dirty flag for given screen_id

	public int getDirtyFlag(int screenId) {

		// Reads dirty_flag from the first matching row; the schema defaults this column to 0.
		String command = "SELECT dirty_flag FROM table_screen where screen_id ="
				+ screenId;
		int dirty_value;
		Cursor cursor = database.rawQuery(command, new String[] {});
		if (cursor != null)
			cursor.moveToFirst();

		int dirty_value_index = cursor.getColumnIndex("dirty_flag");
		dirty_value = cursor.getInt(dirty_value_index);
		cursor.close();

		return dirty_value;

	}

	public void deleteComponents(int screenId) {
		database.delete("table_component", "screen_id = " + screenId, null);
	}

	public void markScreenAdded(String screenId) {
		ContentValues values = new ContentValues();
		values.put("contains_add", 1);

		database.update("table_screen", values, "screen_id= ?",
				new String[] { String.valueOf(screenId) });
	}

	public void resetDatabase() {
		// Drops the same five tables as ContentsOpenHelper.onUpgrade. It then reopens the global
		// store and calls onCreate on this store's handle to recreate the tables empty.
		database.execSQL("DROP TABLE IF EXISTS table_component");
		database.execSQL("DROP TABLE IF EXISTS table_screen");

		database.execSQL("DROP TABLE IF EXISTS table_calendar_index");
		database.execSQL("DROP TABLE IF EXISTS table_calendar_daily_index");
		database.execSQL("DROP TABLE IF EXISTS table_calendar_events");

		GlobalState.getInstance().database.open();
		helper.onCreate(database);
	}
}
