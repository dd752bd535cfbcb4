/*
 * Shows a month as a calendar grid plus a vertical list of that month's events, grouped under date
 * header rows. CalendarRecyclerAdapter renders componentList and exposes the grid as calendarView,
 * which updateView picks up once the adapter has bound it. Each refresh queries ContentStore twice
 * with an MM-yyyy key: once to mark the days that have events on the grid, and once to rebuild the
 * list. Navigation moves the calendar by a month and reports it to the parent, and choosing a day
 * reports that day and asks the parent to switch view.
 */
package com.dortevel.master.fragment.component;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.CalendarRecyclerAdapter;
import com.dortevel.master.base.CalendarNavigationListener;
import com.dortevel.master.base.CalendarViewListener;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.CalendarActionListener;
import com.dortevel.master.widget.FWCalendarView;
import com.dortevel.master.widget.FWRecyclerView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentMonthView extends Fragment implements CalendarNavigationListener,CalendarActionListener{
	public Bundle arguments = null;
	public long timeStamp = 0;
	private FWCalendarView fwCalendarView;
	CalendarViewListener parentCalendarFragment;
    LinearLayoutManager linearLayoutManager;


	Activity activity;
    CalendarRecyclerAdapter calendarMonthAdapter;

	Calendar monthCalendar;
	View view;
    List<ScreenComponent> componentList;
    FWRecyclerView fwRecyclerView;

    /**
     * Month key compared in showMothList; the starting "00-0000" cannot match a key built here,
     * because the month part is at least "01".
     */
    String previousmonth = "00-0000";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		activity = getActivity();
		arguments = getArguments();

        parentCalendarFragment = (CalendarViewListener)getParentFragment();

		view = inflater.inflate(R.layout.fragment_month_view, container, false);

        fwRecyclerView = (FWRecyclerView )view.findViewById(R.id.recyclerView);
        linearLayoutManager=new LinearLayoutManager(GlobalState.getInstance().context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fwRecyclerView.setLayoutManager(linearLayoutManager);
        componentList = new ArrayList<>();
        // Later code clears and refills this same list in place, then calls notifyDataSetChanged.
        calendarMonthAdapter = new CalendarRecyclerAdapter(componentList,FragmentMonthView.this,parentCalendarFragment);
        fwRecyclerView.setAdapter(calendarMonthAdapter);

		return view;
	}	
	
	public void onDateSelected(Date date) {
		// monthCalendar is first assigned in onResume, so date selection relies on onResume having
		// run.
		monthCalendar.setTimeInMillis(date.getTime());
        fwCalendarView.highlightToday(monthCalendar.getTime());
		parentCalendarFragment.updateData(monthCalendar);
		parentCalendarFragment.changeView(2);

	}
	
	public void onRightButtonClick() {		
	}
	
	public void onLeftButtonClick() {		
	}
	
	@Override
	public void onNextPressed() {
        try {
            // Adding a month clamps the day when needed: day 31 moved into a 30-day month lands on
            // day 30.
            monthCalendar.add(Calendar.MONTH, 1);
            updateView(monthCalendar);
            parentCalendarFragment.updateData(monthCalendar);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
	public void onPreviousPressed() {
		monthCalendar.add(Calendar.MONTH, -1);
		updateView(monthCalendar);
		parentCalendarFragment.updateData(monthCalendar);
	}
	
	@Override
	public void updateView(Calendar monthCalendar) {
		this.monthCalendar = monthCalendar;
        // fwCalendarView comes from the adapter and stays null until the adapter binds the grid,
        // which then calls updateView itself. markDaysInMonthData skips marking while it is null.
        fwCalendarView = calendarMonthAdapter.calendarView;
        if(fwCalendarView!=null) fwCalendarView.setCalendar(this.monthCalendar,this);
		markDaysInMonthData();
        showMothList();
	}

	@Override
	public void onResume() {
		monthCalendar = parentCalendarFragment.getCalendar();
		// The grid field is set only in updateView, so before the adapter first binds the grid,
		// marking is skipped and only the list is built.
		markDaysInMonthData();
		showMothList();
		super.onResume();
	}


	private void markDaysInMonthData(){
		ContentStore store = new ContentStore(GlobalState.getInstance().context);
		Cursor c = null;
		try{
			store.open();
			String mn = (monthCalendar.get(Calendar.MONTH)+1) + "";
			if(mn.length()==1) mn = "0"+mn;
			String yr = monthCalendar.get(Calendar.YEAR) + "";
			// Column 4 holds the start timestamp, which showMothList parses with
			// Timestamp.valueOf, so its date part comes first in yyyy-MM-dd form.
			c = store.getEventsByMonth(mn+"-"+yr);
			c.moveToFirst();
			while(!c.isAfterLast()){
				String data = c.getString(4);
				// The text before the first space is the yyyy-MM-dd part; a value with no space
				// makes substring throw, and the outer catch ends the loop before
				// notifyDataSetChanged.
				data = data.substring(0 , data.indexOf(" "));
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				Date date = formatter.parse(data);
				
				if(date!=null) 
				{
					if(fwCalendarView!=null){
						fwCalendarView.markEvent(date);
					}
				}
				c.moveToNext();
			}
            calendarMonthAdapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(c!=null) c.close();
				store.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	
	private void showMothList(){



		ContentStore store = new ContentStore(GlobalState.getInstance().context);
		Cursor c = null;

		try{
			store.open();
			String mn = (monthCalendar.get(Calendar.MONTH)+1) + "";
			if(mn.length()==1) mn = "0"+mn;
			String yr = monthCalendar.get(Calendar.YEAR) + "";
			String month = mn + "-" + yr;

			// The list is cleared whenever the new month key differs from previousmonth; otherwise
			// the rows below are appended to the existing list.
			if(!(previousmonth.equalsIgnoreCase(month))){
                componentList.clear();
            }

			c = store.getEventsByMonth(mn+"-"+yr);
			c.moveToFirst();

            String previousdate="";
            while(!c.isAfterLast()){
				// In this month cursor, column 9 is the type id and column 10 the properties JSON,
				// unlike the columns used by the day query.
				int cid = c.getInt(9);
				// the component class is resolved from the type id stored in the row
				ScreenComponent component = (ScreenComponent)Class.forName("com.dortevel.master.fragment.component.Component_"+c.getInt(9)).newInstance();
				// There is no fallback here: an unknown type id throws, the outer catch ends the
				// loop, and the list stays partly built without notifyDataSetChanged.
				component.component.componentType = c.getInt(9);
				if(component instanceof Component_9){
					// Start and end come from columns 4 and 5 through Timestamp.valueOf, which
					// expects yyyy-[m]m-[d]d hh:mm:ss; a failure skips the remaining assignments
					// but keeps the component.
					try {
                        ((Component_9)component).strTime = Timestamp.valueOf(c.getString(4));
                        ((Component_9)component).endTime = Timestamp.valueOf(c.getString(5));
                        ((Component_9)component).eventAutoId = c.getLong(0);
                        ((Component_9)component).kind = c.getString(7);
                    }catch (Exception e){
                    }
                }
				component.componentProperties=c.getString(10);
				component.initializeComponent();
				component.component.linkTO=component.componentJsonObject.optInt("linkto_screenid");


                String calendardate = c.getString(4);
                calendardate = calendardate.substring(0 , calendardate.indexOf(" "));

                // Because previousdate starts empty, the first row always gets a header; rows
                // dated A, A, B become header A, event, event, header B, event, and rows out of
                // date order would repeat headers.
                if(previousdate != null) {

                    // a date header row is inserted before the first event of each day
                    if (previousdate.equalsIgnoreCase(calendardate)) {
                        componentList.add(component);
                    } else {
                        ScreenComponent dateRowComponent = new Component_16();
                        dateRowComponent.component.componentType = 16;
                        dateRowComponent.componentProperties = getDateRowJson(calendardate);
                        dateRowComponent.initializeComponent();
                        componentList.add(dateRowComponent);
                        componentList.add(component);
                        previousdate = calendardate;
                    }
                }


				c.moveToNext();
			}
			calendarMonthAdapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(c!=null) c.close();
				store.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

    /**
     * Slices yyyy-MM-dd at fixed offsets, so "YYYY-04-07" becomes the heading text "April 07,
     * YYYY" with fixed font and colour values; it returns an empty string if anything fails, such
     * as input shorter than 10 characters.
     */
    private String getDateRowJson(String date){

        String returnvalue = "";

        try {

            String year = date.substring(0 , 4);
            String month = date.substring(5 , 7);
            Log.e("Month",month);
            String day = date.substring(8 , 10);
            month = getMonthName(month);
            String title = month+" "+day+", "+year;

            JSONObject jsonObject = new JSONObject();
            JSONObject heading  = new JSONObject();
            heading.put("text",title);
            heading.put("font_size","16");
            heading.put("font_color","#ffffff");
            heading.put("font_typeface","arial");
            jsonObject.put("heading",heading);
            jsonObject.put("background_color","#ffffff");
            returnvalue  = jsonObject.toString();
        }catch (Exception e){

        }

        return returnvalue;

    }

    /**
     * Maps the zero-padded strings "01" to "12" to English month names; any other text, such as
     * "4", gives an empty string.
     */
    private String getMonthName(String month){

        String returnvalue = "";
        switch(month){

            case "01":
                returnvalue = "January";
                break;
            case "02":
                returnvalue = "February";
                break;
            case "03":
                returnvalue = "March";
                break;
            case "04":
                returnvalue = "April";
                break;
            case "05":
                returnvalue = "May";
                break;
            case "06":
                returnvalue = "June";
                break;
            case "07":
                returnvalue = "July";
                break;
            case "08":
                returnvalue = "August";
                break;
            case "09":
                returnvalue = "September";
                break;
            case "10":
                returnvalue = "October";
                break;
            case "11":
                returnvalue = "November";
                break;
            case "12":
                returnvalue = "December";
                break;



        }
        return returnvalue;

    }
}
