/*
 * Fills a seven-column grid with the day numbers of one month and rings today in the theme colour.
 * The constructor works out, once, how many blank cells come before day 1 and how long the month
 * is, and stores the result in datesList. Binding then reads that list by position, with zero
 * marking a blank cell. Only the year is read from the passed calendar; the month comes as its own
 * argument.
 */
package com.dortevel.master.fragment.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
    final FragmentYearView fragment;
    Calendar mLocalCalender;

    private int lastDate;
    private int currentDate;
    private int year;
    private int month;
    private boolean isCurrentMonth;
    private int dayOfMonth;
    private int dayIndex;
    private List<Integer> datesList;

    public MonthAdapter(FragmentYearView fragment,Context ctx, int month,
                                  Calendar calendar) {
        this.fragment = fragment;
        this.year = calendar.get(Calendar.YEAR);
        this.dayOfMonth = 1;
        this.month = month;
        this.isCurrentMonth = isCurrentMonth;

        // The deprecated Date constructor takes years since 1900 and a zero-based month, matching
        // Calendar.MONTH, so this is the first day of the month.
        Date tmp = new Date((year - 1900), month, dayOfMonth);

        Calendar calendar1 = Calendar.getInstance(ctx.getResources().getConfiguration().locale);
        calendar1.setTime(tmp);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday whatever the locale, so the grid's
        // columns start on Sunday.
        dayIndex = calendar1.get(Calendar.DAY_OF_WEEK);

        // Next month's first day minus one day is this month's last; for February 2024 that is Mar
        // 1 back to Feb 29, giving lastDate 29.
        calendar1.add(Calendar.MONTH, 1);
        calendar1.set(Calendar.DATE, 1);
        calendar1.add(Calendar.DATE, -1);

        Date last = calendar1.getTime();
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String strDate = format.format(last);
        lastDate = Integer.parseInt(strDate);


        strDate = format.format(Calendar.getInstance().getTime());
        currentDate = Integer.parseInt(strDate);

        datesList = new ArrayList<>();

        // Empty cells before the first weekday of the month
        for (int i = 1; i < dayIndex; i++) {
            // Adds dayIndex - 1 zeros: a month starting on a Wednesday (4) gets three blank cells.
            datesList.add(0);
        }
        for (int i = 1; i <= lastDate; i++) {
            datesList.add(i);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final MonthAdapter adapter;
        TextView dateItemTextView;

        public ViewHolder(MonthAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            dateItemTextView = (TextView) view.findViewById(R.id.dateText);

        }
    }



    @Override
    public int getItemCount() {
        // Six weeks of seven cells cover any month, since at most six blanks plus 31 days need 37
        // cells.
        return 7 * 6;
    }

    @Override
    public MonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.year_date_view, parent, false);

        ViewHolder vh = new ViewHolder(this, v);
        v.setClickable(false);

        return vh;
    }

    @Override
    public void onBindViewHolder(MonthAdapter.ViewHolder holder, final int position) {
        // Only cells up to the month's last day are bound; later positions of the 42 are skipped.
        if (position < datesList.size()) {
            final Calendar now = Calendar.getInstance();
            int currentMonth = now.get(Calendar.MONTH);
            int currentDay = now.get(Calendar.DAY_OF_MONTH);
            int currentYear = now.get(Calendar.YEAR);

            if (datesList.get(position) > 0) {

                final int currentPosition = datesList.get(position);

                holder.dateItemTextView.setText("" + currentPosition);
                holder.dateItemTextView.setClickable(false);


                // Today is matched on year, zero-based month and day; that cell gets an oval
                // background in the theme colour with white text.
                if (year == currentYear && currentMonth == month
                        && currentPosition == currentDay) {

                    ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
                    mDrawable.setIntrinsicHeight(50);
                    mDrawable.setIntrinsicWidth(50);
                    mDrawable.setBounds(new Rect(0, 0, 40, 40));
                    mDrawable.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
                    holder.dateItemTextView.setBackground(mDrawable);
                     holder.dateItemTextView.setTextColor(Color.WHITE);
                }
            } else {
                holder.dateItemTextView.setText("");
            }
        }
    }
}
