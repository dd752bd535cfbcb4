/*
 * Callbacks for moving a calendar forward or back and redrawing it for a date.
 */
package com.dortevel.master.base;

import java.util.Calendar;

public interface CalendarNavigationListener {

	public void onNextPressed();

	public void onPreviousPressed();
	
	public void updateView(Calendar calendar);

	 
}
