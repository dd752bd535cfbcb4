/*
 * Copies calendar events and moon data from a sync JSON payload into the local
 * table_calendar_events table. saveCalendar opens a fresh ContentStore, walks the "calendar_date"
 * and "moonData" arrays, and hands each object to the matching insert method. It closes the store
 * in a finally block.
 */
package com.dortevel.master.sync;

import android.content.ContentValues;
import android.database.SQLException;

import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarSaver {

	/**
	 * Replaced and opened on each saveCalendar call; both insert methods write through it, so they
	 * only work while saveCalendar holds it open.
	 */
	ContentStore database;
	
	public void saveCalendar(JSONObject json){
		
		database = new ContentStore(GlobalState.getInstance().context);
		
		try{
			database.open();
			/**
			 * insert calendar details
			 */
			JSONArray array = json.optJSONArray("calendar_date");
			if(array!=null){
				// One ContentValues is reused for every row; each insert clears it first so no
				// column carries over from the previous event.
				ContentValues values = new ContentValues();
				for(int i=0; i<array.length(); i++){
					JSONObject calEvent = array.optJSONObject(i);
					if(calEvent!=null){
						insertCalendarEvent(calEvent, values);
					}
				}
			}
			
			/**
			 * cache the moon information
			 */
			JSONArray moonArray = json.optJSONArray("moonData");
			if(moonArray!=null){
				ContentValues values = new ContentValues();
				for(int i=0; i<moonArray.length(); i++){
					JSONObject moonEvent = moonArray.optJSONObject(i);
					if(moonEvent!=null){
						insertMoonEvent(moonEvent, values);
					}
				}
			}
		}
		catch(SQLException e){
			/** fail silently */
			e.printStackTrace();
		}
		finally{
			try {
				// Runs even when an SQLException stops the loop midway; rows already inserted stay
				// in the table.
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/** 
	 * Add each event to the local table
	 */
	public void insertCalendarEvent(JSONObject event, ContentValues values){

		if(event==null) return;

		try{
			
			values.clear();
			// getString throws JSONException when a key is missing, so the whole event is skipped
			// without a row. The optInt fields fall back to 0 instead.
			values.put("calendar_name", event.getString("calendar_name"));
			values.put("column_id", event.optInt("id"));
			values.put("all_day", event.getString("all_day"));
			values.put("start_time", event.getString("start_time"));
			values.put("end_time", event.getString("end_time"));
			values.put("etag", event.getString("etag"));
			values.put("event_visible", event.optInt("event_type_visibility"));
			values.put("kind", event.getString("kind"));
			values.put("component_type", event.getString("comp_type"));
			values.put("json_data", event.getString("comp_elements"));
			
			database.insertRow("table_calendar_events", values);
		}
		catch(JSONException e){

		}
	}
	
	/**
	 * cache the moon events
	 * @param moonEvent
	 */
	public void insertMoonEvent(JSONObject moonEvent, ContentValues values){
		if(moonEvent==null) return;
		
		try{
			values.clear();
			values.put("calendar_name", "moon");
			values.put("column_id", "1");
			values.put("all_day", "true");
			// start_datetime fills both start_time and end_time, so each moon row spans a single
			// instant.
			values.put("start_time", moonEvent.getString("start_datetime"));
			values.put("end_time", moonEvent.getString("start_datetime"));
			values.put("etag", "moon");
			values.put("event_visible", moonEvent.getString("is_visible"));
			values.put("kind", "regular");
			values.put("component_type", 0);
			values.put("json_data", moonEvent.getString("image1"));
			
			database.insertRow("table_calendar_events", values);
		}
		catch(JSONException e){

		}
	}

}
