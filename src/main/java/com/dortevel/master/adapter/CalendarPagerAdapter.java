/*
 * Shows one page per calendar, each a ComponentGridFragment holding that calendar's components,
 * with calendars ordered by name. The constructor sorts the map's keys once, and page positions,
 * titles and fragment contents all index that sorted list.
 */
package com.dortevel.master.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.dortevel.master.base.ComponentGridFragment;
import com.dortevel.master.base.ScreenComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * CalendarPagerAdapter
 *
 * Adapter to display calendar component in a pager
 *
 *
 */
public class CalendarPagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {

    private HashMap<String, ArrayList<ScreenComponent>> componentsByCalendar;
    private final String calendarNameKey = "calendar_name";
    private ArrayList<String> calendarNames;

    @Override
    public CharSequence getPageTitle(int pagePosition) {
        return titleAt(pagePosition);
    }

    public CalendarPagerAdapter(FragmentManager manager, HashMap<String, ArrayList<ScreenComponent>> componentsByCalendar) {
        super(manager);
        this.componentsByCalendar = componentsByCalendar;
        this.calendarNames = sortedNames();
    }

    @Override
    public Fragment getItem(int pagePosition) {
        // A new fragment is built for each request, and the list handed to it is the map's own
        // list for that calendar name.
        ComponentGridFragment componentGridFragment = new ComponentGridFragment();
        componentGridFragment.setComponents(componentsByCalendar.get(calendarNames.get(pagePosition)));
        return componentGridFragment;
    }

    @Override
    public int getCount() {
        return componentsByCalendar.size();
    }


    public String titleAt(int position) {
        String name = "unknown";

        name = calendarNames.get(position);

        return name;
    }




    /**
     * Collects the keys and sorts them in natural String order, which is case-sensitive: keys
     * "work", "Home" and "gym" come out as "Home", "gym", "work".
     */
    public ArrayList<String> sortedNames() {
        ArrayList<String> names = new ArrayList<String>();

        int current = 0;
        for (String key: componentsByCalendar.keySet()) {
            names.add(key);
            ++current;
        }

        Collections.sort(names);

        return names;
    }
}
