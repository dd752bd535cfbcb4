/*
 * Calendar host callbacks: switch the view by id, create an event, and set or read the date.
 */
package com.dortevel.master.base;

import java.util.Calendar;

public interface CalendarViewListener {

	public void changeView(int id);

	public void createEvent();

	public void updateData(Calendar date);
	
	public Calendar getCalendar();
}
