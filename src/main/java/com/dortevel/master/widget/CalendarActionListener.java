package com.dortevel.master.widget;

import java.util.Date;

/**
 * What the month calendar tells its listener: a day picked and the arrow buttons pressed.
 */
public interface CalendarActionListener {

	void onDateSelected(Date date);

	void onRightButtonClick();

	void onLeftButtonClick();
}
