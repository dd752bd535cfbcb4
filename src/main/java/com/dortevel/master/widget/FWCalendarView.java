/*
 * Builds a month grid out of nested LinearLayouts. setCalendar stores the calendar and locale,
 * then setDaysInCalendar works out the first weekday, day count and week count. It then calls
 * renderCalendar and marks today's cell. Each day cell is tagged with its Integer day of month.
 * That tag is how dayClickListener identifies a click and how highlightToday and markEvent find a
 * cell. A click sets that day on the stored calendar and reports its Date to the
 * CalendarActionListener, if one is set. setCalendar must run first because rendering needs the
 * calendar and locale.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.component.FragmentMonthView;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FWCalendarView extends LinearLayout {
	/**
	 * Calendar.DAY_OF_WEEK of the 1st: 1 for Sunday through 7 for Saturday, which matches the
	 * column index 1 to 7 in renderCalendar.
	 */
	int firstWeekday;
	int weeksInMonth;
	Calendar calendar;
	Locale locale;

	int numDays = 0;

	/**
	 * Sunday-first order; column index minus one selects the header label.
	 */
	String[] weekdayNames = { "Su", "Mo", "Tu", "We",
			"Th", "Fr", "Sa" };
	FragmentMonthView monthView;
	public FWCalendarView(Context context) {
		super(context);
	}

	public FWCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FWCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private OnClickListener dayClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Day cells carry their day of month as tag
			if (!(view.getTag()+"").equals("null")) {
				String day = view.getTag()+"";
				// This is the same Calendar object, not a copy, so each click also moves the
				// stored calendar's day. For example, tag 15 sets DAY_OF_MONTH to 15.
				Calendar calendar1 = calendar;
				calendar1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				if (calendarListener != null) {
					calendarListener.onDateSelected(calendar1.getTime());
				}
			}
		}
	};
	
	
	public void setCalendar(Calendar calendar, FragmentMonthView fragmentMonthView) {
		this.monthView = fragmentMonthView;
		// This locale is used for the Calendar that locates the 1st of the month in
		// setDaysInCalendar.
		locale = getContext().getResources().getConfiguration().locale;
		this.calendar = calendar;
		numDays = 7;
		setDaysInCalendar(calendar);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Row 0 holds the weekday names, followed by weeksInMonth rows of day cells. Each call removes
	 * the old rows first, so calling it again replaces the grid instead of adding to it.
	 */
	public void renderCalendar() {
		/****Remove all previous calendar Views*****/
		if(getChildCount() > 0) {
			removeAllViews();
		}
		//Setting Calendar card Root layout
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout dayRow = null;
		LayoutInflater inflater = (LayoutInflater) GlobalState.getInstance()
				.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int day = 1;

		int weeks = weeksInMonth;
		// True only while the first week row is filled; it turns false after that row's seventh
		// cell, and later rows fill days in order.
		boolean weekstart = true;
		for (int week = 0; week < (weeks+1); week++) {
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

			// Every row gets a top margin of dimension_8, read from the global context's
			// resources.
			rlp.setMargins(0,(int)GlobalState.getInstance().context.getResources().getDimension(R.dimen.dimension_8),0,0);

			/**
			 *
			 * lp params for the root Views in the single row
			 */
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

			dayRow = new LinearLayout(getContext());
			dayRow.setLayoutParams(rlp);
			dayRow.setOrientation(LinearLayout.HORIZONTAL);

			// One iteration creates a Row
			for (int index = 1; index <= 7; index++) {
				if (week == 0) {  //First row will have week days

					// Inflated with no parent; its layout params come from llp when it is added to
					// the row.
					View weekdaysLayouts = inflater.inflate(R.layout.calendar_week_days_layouts, null, false);

					TextView weekday = (TextView) weekdaysLayouts.findViewById(R.id.weekday);
					weekday.setText(weekdayNames[index-1]);

					dayRow.addView(weekdaysLayouts,llp);
				} else {
					View calendarCardLayout = inflater.inflate(R.layout.calendar_dayview_layout, null, false);
					TextView dayTxtView = (TextView) calendarCardLayout.findViewById(R.id.dayOfMonth);

					if (weekstart) {
						// Cells before the first weekday stay blank. For example, with
						// firstWeekday 7 (Saturday), indexes 1 to 6 are empty and day 1 lands in
						// the seventh column.
						if (index>=firstWeekday) {
							dayTxtView.setText(day + "");
							calendarCardLayout.setTag(day);
							calendarCardLayout.setOnClickListener(dayClickListener);
							day++;
							if (index == 7) {
								weekstart = false;
							}
						} else {
							dayTxtView.setText("");
						}
					} else {
						// Once day passes numDays the remaining cells stay blank and untagged. For
						// example, in a 30-day month the cells after 30 in the last row are empty.
						if (day <= numDays) {
							dayTxtView.setText(day + "");
							calendarCardLayout.setTag(day);
							calendarCardLayout.setOnClickListener(dayClickListener);
							day++;
						} else {
							dayTxtView.setText("");
						}
					}
					dayRow.addView(calendarCardLayout,llp);
				}
			}
			addView(dayRow);
		}
	}

	/**
	 * The row count is the number of Sunday-first weeks the month spans. For example, a 31-day month starting on Saturday
	 * spans 6 weeks, which gives 7 rows with the header.
	 */
	public void setDaysInCalendar(Calendar calendar) {
		Calendar firstDay = Calendar.getInstance(locale);
		firstDay.setTime(calendar.getTime());
		firstDay.set(Calendar.DAY_OF_MONTH, 1);
		firstWeekday = firstDay.get(Calendar.DAY_OF_WEEK);
		numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Rounds the leading blank cells plus the days up to whole weeks. For example, a 28-day
		// month starting on Sunday gives (0 + 28 + 6) / 7 = 4 week rows.
		weeksInMonth = (firstWeekday - 1 + numDays + 6) / 7;
		renderCalendar();
		// Passes the calendar's own time, so today is marked only when the calendar shows the
		// current month.
		highlightToday(calendar.getTime());
	}

	/**
	 * The month and year fields are compared. The cell is found by its Integer day tag; header and blank
	 * cells carry no tag and never match.
	 */
	public void highlightToday(Date date) {
		// current holds the present moment, and its day of month picks the cell to mark.
		Calendar current = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		int day = current.get(Calendar.DAY_OF_MONTH);
		if(current.get(Calendar.MONTH) == dateCal.get(Calendar.MONTH)
				&& current.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)) {
			// The boxed Integer equals the Integer tags set in renderCalendar; findViewWithTag
			// returns null when no cell has that tag.
			TextView dateText = (TextView) findViewWithTag(day).findViewById(R.id.dayOfMonth);
			FrameLayout frameLayout = (FrameLayout) dateText.getParent();
			ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
			shapeDrawable.setIntrinsicHeight(50);
			shapeDrawable.setIntrinsicWidth(50);
			shapeDrawable.setBounds(new Rect(0,0,40,40));
			shapeDrawable.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
			frameLayout.setBackground(shapeDrawable);
			dateText.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Only the day of month is taken from the date, so the caller must pass a date in the month
	 * shown; a day that has no cell makes findViewWithTag return null.
	 */
	public void markEvent(Date date) {
		Calendar current = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
		current.setTime(date);
		int day = current.get(Calendar.DAY_OF_MONTH);
		View eventStrip = findViewWithTag(day).findViewById(R.id.eventStrip);
		ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.setIntrinsicHeight(20);
		shapeDrawable.setIntrinsicWidth(20);
		shapeDrawable.setBounds(new Rect(0,0,10,10));
		shapeDrawable.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
		eventStrip.setBackground(shapeDrawable);
		try {
			eventStrip.setVisibility(View.VISIBLE);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null until setRobotoCalendarListener is called; until then, clicks only update the stored
	 * calendar.
	 */
	CalendarActionListener calendarListener;

	public void setRobotoCalendarListener(CalendarActionListener calendarListener) {
		this.calendarListener = calendarListener;
	}
}
