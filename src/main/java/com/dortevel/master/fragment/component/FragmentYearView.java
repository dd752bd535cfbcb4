/*
 * Shows a whole year as a three-column grid of month cards and steps that year forward or back.
 * The displayed year lives in yearCalendar, which is taken from the parent fragment on each resume
 * and shared by reference with the adapters. Navigation shifts it by a year, rebuilds the grid and
 * reports the new value back to the parent.
 */
package com.dortevel.master.fragment.component;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.instappy.tcb.R;
import com.dortevel.master.base.CalendarNavigationListener;
import com.dortevel.master.base.CalendarViewListener;

import java.util.Calendar;

public class FragmentYearView extends Fragment implements CalendarNavigationListener {

    Activity activity;
    public long timeStamp = 0;

    CalendarViewListener parentCalendarFragment;
    public Bundle arguments = null;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    LinearLayout tmpLinear;

    YearAdapter myRecyclerAdapter;
    /**
     * Indexed by Calendar.MONTH (0 for January), which is how YearAdapter picks each card's title.
     */
    String[] monthsArray = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    Calendar yearCalendar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = this.getActivity();
        arguments = this.getArguments();
        // The parent fragment must implement CalendarViewListener, or this cast throws
        // ClassCastException.
        parentCalendarFragment = (CalendarViewListener) getParentFragment();
        View rootView = inflater.inflate(
                R.layout.fragment_year_view, container, false);
        tmpLinear = (LinearLayout) rootView.findViewById(R.id.tmpLinear);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_year_view);

        return rootView;
    }

    @Override
    public void onNextPressed() {
        // yearCalendar is only set in onResume, so navigation calls must come after the fragment
        // has resumed.
        yearCalendar.add(Calendar.YEAR, 1);
        updateView(yearCalendar);
        parentCalendarFragment.updateData(yearCalendar);
    }

    @Override
    public void onPreviousPressed() {
        yearCalendar.add(Calendar.YEAR, -1);
        updateView(yearCalendar);
        parentCalendarFragment.updateData(yearCalendar);
    }

    /**
     * The calendar argument is not read; the new YearAdapter takes its year from yearCalendar, so
     * that field must be updated first.
     */
    @Override
    public void updateView(Calendar calendar) {

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRecyclerView.setAdapter(new YearAdapter(this, getActivity()));
    }

    @Override
    public void onResume() {
        // Must come before updateView, whose YearAdapter constructor reads the year from this
        // field.
        yearCalendar = parentCalendarFragment.getCalendar();
        updateView(yearCalendar);
        super.onResume();
    }

}
