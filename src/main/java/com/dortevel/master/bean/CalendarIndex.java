/*
 * Public-field record pairing a calendar name and kind with an event date and timestamp.
 */
package com.dortevel.master.bean;

public class CalendarIndex {
	public String kind;
	public String calendar_name;
	public long event_date;
	public long timeStamp;
}
