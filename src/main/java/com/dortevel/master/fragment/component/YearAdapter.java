/*
 * Binds twelve month cards for the year held in the fragment's yearCalendar, each card holding a
 * nested seven-column MonthAdapter grid. Tapping a card, or lifting a finger on its day grid,
 * moves yearCalendar to that month on today's day number, clamped to the month's length. It then
 * asks the parent to change view with argument 1. localCalendar is one instance reused across
 * binds: each bind sets its day and month before handing it to a new MonthAdapter, which only
 * reads its year.
 */
package com.dortevel.master.fragment.component;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.Calendar;

class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {
    final FragmentYearView fragment;
    private int lastPosition = -1;
    /**
     * Set to the fragment's year in the constructor; binds change only its day and month.
     */
    Calendar localCalendar = Calendar.getInstance();
    Context mContext;
    public class ViewHolder extends RecyclerView.ViewHolder {
        final YearAdapter adapter;
        public View container;
        public CardView monthView;
        public RecyclerView monthRecyclerView;
        public TextView monthTextView;
        public RecyclerView.OnItemTouchListener monthTouchListener;

        public ViewHolder(YearAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            container = v;
            monthView = (CardView) v.findViewById(R.id.monthView);
            monthRecyclerView = (RecyclerView) v.findViewById(R.id.month_day_list);
            monthRecyclerView.setHasFixedSize(true);
            monthTextView = (TextView) v.findViewById(R.id.month_text);
            // The title gets the theme colour once per holder, since holders are reused across
            // months.
            monthTextView.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));



        }
    }


    public YearAdapter(FragmentYearView fragment,Context ctx) {
        this.fragment = fragment;
        mContext = ctx;
        // Reads fragment.yearCalendar, so the fragment must have its calendar before the adapter
        // is built.
        localCalendar.set(Calendar.YEAR, fragment.yearCalendar.get(Calendar.YEAR));
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // This calendar keeps the current year and serves only to find the length of month i.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, i);

        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Keep today's day, clamped to the length of this month
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > maxDay) {
            // With today the 31st and i = 3 (April, 30 days), DATE becomes 30; an unclamped 31
            // would roll the lenient calendar into May.
            localCalendar.set(Calendar.DATE, maxDay);
        }
        else{
            localCalendar.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        localCalendar.set(Calendar.MONTH, i);
        // Set texts

        viewHolder.monthTextView.setText(fragment.monthsArray[i]);
        // Each bind builds a fresh grid and adapter for month i, since the holder may last have
        // shown another month.
        viewHolder.monthRecyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 7));
        viewHolder.monthRecyclerView.setAdapter(new MonthAdapter(fragment, fragment.getActivity(), i, localCalendar));

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The year is set first so that maxDay counts February's days in the displayed
                // year.
                cal.set(Calendar.YEAR, fragment.yearCalendar.get(Calendar.YEAR));
                cal.set(Calendar.DATE, 1);
                cal.set(Calendar.MONTH, i);

                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > maxDay) {
                    fragment.yearCalendar.set(Calendar.DATE, maxDay);
                }
                else{
                    fragment.yearCalendar.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
                // The clamped day plus this month give a valid date in month i of the displayed
                // year.
                fragment.yearCalendar.set(Calendar.MONTH, i);
                fragment.parentCalendarFragment.changeView(1);


            }
        });


        // A tap on the day grid (the finger lifted without scrolling the list) acts like tapping
        // the month; returning true then keeps it from the cells.
        viewHolder.monthRecyclerView.removeOnItemTouchListener(viewHolder.monthTouchListener);
        // The old listener is dropped first because holders are recycled; without that, listeners
        // for earlier months would pile up and all fire on one tap.
        viewHolder.monthTouchListener = new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.e("Clicked", "clicked1");
                // Any event other than the finger lifting is let through, so the nested grid still
                // gets down and move events.
                if (e.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, fragment.yearCalendar.get(Calendar.YEAR));
                cal.set(Calendar.DATE, 1);
                cal.set(Calendar.MONTH, i);

                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > maxDay) {
                    fragment.yearCalendar.set(Calendar.DATE, maxDay);
                }
                else{
                    fragment.yearCalendar.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
                fragment.yearCalendar.set(Calendar.MONTH, i);
                fragment.parentCalendarFragment.changeView(1);
               // Consumes the lifted-finger event after doing the same work as the card's click
               // handler.
               return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.e("Clicked", "clicked2");
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                Log.e("Clicked", "clicked3");
            }
        };
        viewHolder.monthRecyclerView.addOnItemTouchListener(viewHolder.monthTouchListener);

    }


    @Override
    public YearAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with the fragment's activity; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.
                from(fragment.getActivity()).
                inflate(R.layout.year_month_view, viewGroup, false);

        ViewHolder vh = new ViewHolder(this, v);
        return vh;
    }

}
