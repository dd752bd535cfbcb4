/*
 * Shows the events of one day in a view pager, with one list of components per calendar name. The
 * parent fragment, reached through CalendarViewListener, supplies the day on resume and is told of
 * every change. Next and previous shift the day by one and rebuild the lists. A rebuild reads all
 * calendar names from ContentStore, queries each calendar's events for the day, builds a
 * ScreenComponent per row and hands the name-to-list map to FWViewPager.
 */
package com.dortevel.master.fragment.component;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.base.CalendarNavigationListener;
import com.dortevel.master.base.CalendarViewListener;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FragmentDayView extends Fragment implements CalendarNavigationListener{

	public Bundle arguments = null;
	public long timeStamp = 0;
	/**
	 * Assigned only in onResume from the parent, so navigation and updateView rely on onResume
	 * having run first.
	 */
	Calendar dayCalendar;

	ArrayList<String> distinctCalendar;
	CalendarViewListener parentCalendarFragment;
	Activity activity;
	View rootView;


	FWViewPager fwViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity = getActivity();
		arguments = getArguments();
		rootView = inflater.inflate(R.layout.fragment_day_view, container, false);
		fwViewPager = (FWViewPager)rootView.findViewById(R.id.viewpager);
		parentCalendarFragment = (CalendarViewListener)getParentFragment();
		return rootView;
	}

	@Override
	public void onNextPressed() {
		// Calendar.add rolls over month and year, so the last day of a month moves to the first
		// day of the next.
		dayCalendar.add(Calendar.DATE, 1);
		parentCalendarFragment.updateData(dayCalendar);
		updateView(dayCalendar);
	}

	@Override
	public void onPreviousPressed() {
		dayCalendar.add(Calendar.DATE, -1);
		parentCalendarFragment.updateData(dayCalendar);
		updateView(dayCalendar);
	}

	@Override
	public void updateView(Calendar dayCalendar) {
		// showDayList reads the field, not this parameter; every caller here passes that same
		// field.
		showDayList();
	}

	@Override
	public void onResume() {
		dayCalendar = parentCalendarFragment.getCalendar();
		updateView(dayCalendar);
		super.onResume();
	}


	private void showDayList(){
		ContentStore store = new ContentStore(GlobalState.getInstance().context);
		try{
			store.open();
			distinctCalendar = store.getCalendarNames();
		}catch(Exception e){
		}finally{
			try{
				store.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		try{
			store.open();
			String dt = dayCalendar.get(Calendar.DATE) + "";
			// Zero padding builds a dd-MM-yyyy key: day 5 with Calendar.MONTH 2 yields "05-03-"
			// followed by the year.
			if(dt.length()==1) dt = "0"+dt;
			String mn = (dayCalendar.get(Calendar.MONTH)+1) + "";
			if(mn.length()==1) mn = "0"+mn;
			String yr = dayCalendar.get(Calendar.YEAR) + "";
			String query = dt+"-"+mn+"-"+yr;
			// The no-event label depends only on whether any calendar names exist, not on whether
			// this day has events.
			if(distinctCalendar.size()>0){
				rootView.findViewById(R.id.noEvent).setVisibility(View.INVISIBLE);
				setEventList(query,store);
			}else{
				rootView.findViewById(R.id.noEvent).setVisibility(View.VISIBLE);
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				store.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private void setEventList(String query,ContentStore store){

		HashMap<String, ArrayList<ScreenComponent>> eventHashMap = new HashMap<String, ArrayList<ScreenComponent>>();

		ArrayList<ArrayList<ScreenComponent>> eventList = new ArrayList<>();

		// Each calendar gets a list, even an empty one, so every name becomes a key in the map; a
		// repeated name replaces the earlier list.
		for(String calendarName:distinctCalendar){
			Cursor c = store.getEventsByDayAndCalendar(query,calendarName);
			ArrayList<ScreenComponent> componentArrayList = new ArrayList<ScreenComponent>();
			eventList.add(componentArrayList);
			if(c != null && c.moveToFirst())
			{
				do
				{
					ScreenComponent component ;
					try {
						// the component class is resolved from the type id stored in the row
						component = (ScreenComponent )Class.forName("com.dortevel.master.fragment.component.Component_"+c.getInt(8)).newInstance();
						// Column 8 chose the Component_<n> class, and column 9 holds the JSON that
						// initializeComponent parses into componentJsonObject; optInt leaves
						// linkTO at 0 when "linkto_screenid" is absent.
						component.componentProperties=c.getString(9);
						// Only Component_10 has its componentType set here; other classes keep
						// theirs unchanged.
						if(component instanceof Component_10)
							component.component.componentType=10;
						component.initializeComponent();
						component.component.linkTO=component.componentJsonObject.optInt("linkto_screenid");
						componentArrayList.add(component);
					} catch (Exception e) {
						// fall back to the event component
						try {
							// Any failure above, including an unknown type id, falls back to
							// Component_9 built from the same properties; if that also fails, the
							// row is dropped.
							component = new Component_9();
							component.componentProperties=c.getString(9);
							component.initializeComponent();
							component.component.linkTO=component.componentJsonObject.optInt("linkto_screenid");
							componentArrayList.add(component);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}

				} while(c.moveToNext());

			}
			if(c != null) c.close();

			eventHashMap.put(calendarName,componentArrayList);
		}

		// The map reaches FWViewPager as its tag, which is set before getMyJson is called.
		fwViewPager.setTag(eventHashMap);
		fwViewPager.getMyJson();
	}

}
