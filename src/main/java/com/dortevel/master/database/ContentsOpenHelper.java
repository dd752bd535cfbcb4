/*
 * Defines the SQLite schema for contents.db: five tables for screens, components and calendar
 * data. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored version
 * is lower than DATABASE_VERSION. The upgrade path drops and recreates every table, so all stored
 * rows are discarded. ContentStore.resetDatabase reuses onCreate in the same way.
 */
package com.dortevel.master.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortevel.master.global.GlobalState;

public class ContentsOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "contents.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which erases all stored content.
	 */
	private static final int DATABASE_VERSION = 1;

	public ContentsOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQL statement to create table_screen table
		String create = "create table table_screen"
				+ "(parent_id integer, screen_id integer, screen_type integer, screen_json text,"
				+ " screen_child_count integer, tag text, dirty_flag int default 0,"
				+ "has_data integer,time_stamp text,link_to integer,is_by_pass integer,"
				+ "contains_add int default 0,pagination text default cof" + ");";
		// pagination defaults to the literal that ContentStore.isPaginated looks for, and
		// contains_add and dirty_flag start at 0.
		db.execSQL(create);

		// Because row_id uses AUTOINCREMENT, ids are never reused. is_liked, skip_to and
		// is_linked_to_catalogue default to 0.
		String components = "create table table_component"
				+ "(row_id INTEGER PRIMARY KEY AUTOINCREMENT, screen_id integer, component_id integer, link_to integer,"
				+ " component_type integer, json_data text, time_stamp long, tag text, "
				+ "position integer, is_liked int default 0, skip_to integer default 0, "
				+ "is_linked_to_catalogue int default 0, catalogue_component text" + ");";
		db.execSQL(components);

		String calendarIndex = "create table table_calendar_index"
				+ "(calendar_year integer, calendar_month integer, data_available integer, "
				+ "dirty_flag integer, time_stamp long " + ");";
		db.execSQL(calendarIndex);

		String calendarDaily = "create table table_calendar_daily_index"
				+ "(event_count integer, event_time_stamp long, dirty_flag integer, time_stamp long "
				+ ");";
		db.execSQL(calendarDaily);

		String calendarEvents = "create table table_calendar_events"
				+ "(calendar_name text, column_id varchar, all_day INTEGER, start_time datetime, "
				+ "end_time datetime, etag text, kind integer, event_visible integer, "
				+ "component_type integer, json_data text" + ");";
		db.execSQL(calendarEvents);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(
				ContentsOpenHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");

		// Delete and Recreate the tables on upgrade
		db.execSQL("DROP TABLE IF EXISTS table_component");
		db.execSQL("DROP TABLE IF EXISTS table_screen");

		db.execSQL("DROP TABLE IF EXISTS table_calendar_index");
		db.execSQL("DROP TABLE IF EXISTS table_calendar_daily_index");
		db.execSQL("DROP TABLE IF EXISTS table_calendar_events");

		// Reopens the global store before recreating the tables on this upgrade's db handle.
		GlobalState.getInstance().database.open();
		onCreate(db);
	}
}
