/*
 * Plain holder for one calendar event's times, reminder, flags and text.
 */
package com.dortevel.master.bean;

public class CalendarDetail {
	long strDate;
	long endDate;
	long reminder;
	boolean allDay;
	int eventId;
	String description;

	String calendarName;
	String heading;
}
