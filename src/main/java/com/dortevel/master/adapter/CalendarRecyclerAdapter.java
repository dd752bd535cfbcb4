/*
 * Lays out a calendar screen as one scrolling list: the month calendar at position 0, the
 * add-event button at position 1 and the events after them. getItemViewType records the position
 * it was asked about, and onCreateViewHolder uses that recorded position to pick which event to
 * inflate, so for each new row the two calls must come in that order. Taps on events go to the
 * screen navigator and taps on the add button go to the calendar controller.
 */
package com.dortevel.master.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.component.FragmentMonthView;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.CalendarViewListener;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.widget.FWCalendarView;

import java.util.List;

/**
 * CalendarRecyclerAdapter
 *
 * Adapter that handles three view types
 *    1. Calendar View
 *    2. Add Event Button
 *    3. Events
 *
 *
 */
public class CalendarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ScreenComponent> components;
    CalendarViewListener calendarController;
    public FWCalendarView calendarView;
    FragmentMonthView monthView;
    /**
     * The view types double as the positions of the two header rows; every event row shares type
     * 2.
     */
    int typeCalendar = 0;
    int typeAddEvent = 1;
    int typeItem = 2;

    /**
     * Last position passed to getItemViewType; it starts at -1 before any row is asked for.
     */
    int currentPosition = -1;
    int lastInflatedType = typeCalendar;
    boolean hasHeader = false;


    public CalendarRecyclerAdapter(List<ScreenComponent> components, FragmentMonthView monthView, CalendarViewListener calendarController) {
        this.components = components;
        this.monthView = monthView;
        this.calendarController = calendarController;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder;
        // The second parameter holds the view type, not the row position.
        if (position == typeCalendar) { // Bind calendar view container
            lastInflatedType = 0;
            View navView = LayoutInflater.from(GlobalState.getInstance().context)
                    .inflate(R.layout.calendar_layout, viewGroup, false);
            viewHolder = new CalendarViewHolder(navView, monthView);
        } else if (position == typeAddEvent) { // Bind add event button
            View addView = LayoutInflater.from(GlobalState.getInstance().context)
                    .inflate(R.layout.item_cal_new_event, viewGroup, false);
            viewHolder = new AddEventViewHolder(addView);
        } else if (position == typeItem) { // Bind component
            try {
                // Events start at position 2, so if position 5 was recorded last, the event at
                // index 3 is shown.
                final ScreenComponent component = components.get(currentPosition - 2);
                View view = LayoutInflater.from(GlobalState.getInstance().context).inflate(component.layoutId, viewGroup, false);
                view.setOnClickListener(new CalendarItemClickListener(this, component));
                viewHolder = new ComponentViewHolder(view, component);
            } catch (Exception e) {
                e.printStackTrace();
                // An event whose layout can't be built shows as an empty row.
                viewHolder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {};
            }
        } else {
            throw new RuntimeException("Could not inflate layout");
        }

        // Every holder but the calendar's is kept out of the recycle pool; event holders are tied
        // to one component at creation and binding does not refill them, so reuse at another
        // position would show the wrong event.
        if (position != 0) {
            viewHolder.setIsRecyclable(false);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Here position is the real row position; 0 and 1 match the header rows because their
        // types equal their positions.
        if (position == typeCalendar) {
            CalendarViewHolder vh = (CalendarViewHolder) holder;
            // Keeps the bound row's calendar widget in the public field and asks the month view to
            // redraw from the controller's current calendar.
            calendarView = vh.calendarView;
            monthView.updateView(calendarController.getCalendar());
        } else if (position == typeAddEvent) {
            AddEventViewHolder vh = (AddEventViewHolder) holder;
            // A new listener is attached each time the button row is bound.
            vh.addEventButton.setOnClickListener(new CalendarAddEventClickListener(this));
        } else {

        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the component count plus the two header rows: no events gives 2 rows,
        // three events give 5.
        int count = components.size() == 0 ? 2 : components.size() + 2;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions keep -1, which onCreateViewHolder rejects by throwing.
        int viewType = -1;
        if (position == typeCalendar) {
            viewType = typeCalendar;
        } else if (position == typeAddEvent) {
            viewType = typeAddEvent;
        } else if (position > 1) {
            viewType = typeItem;
        }

        // Side effect that onCreateViewHolder depends on when it builds an event row.
        currentPosition = position;
        return viewType;
    }
}
