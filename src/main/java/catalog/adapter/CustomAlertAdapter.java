/*
 * Shows delivery time slots in a RecyclerView, one row per entry of a position-keyed map. Selected
 * positions get a rounded theme-coloured outline and flagged positions are drawn at half opacity.
 * Selection lives in selecteditems and dimming in firstAndLastVisibleItem. notifyItems swaps the
 * slot map and the dimming flags together and redraws, while clearSelections only changes the
 * selection and leaves redrawing to the caller.
 */
package catalog.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.beans.TimeDelivery;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.HashMap;

/**
 * CustomAlertAdapter is used for showing the list of time slots,
 * so one can be chosen from the list.
 */
public class CustomAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Context the adapter was created with
    Context ctx = null;
    //time slots by position
    HashMap<Integer,TimeDelivery> timeList = null;
    private LayoutInflater mInflater = null;

    CartDetailsNewAdapter cartDetailsNewAdapter= null;
    //selected item positions.
    SparseBooleanArray selecteditems;
    //positions that are drawn dimmed
    private SparseBooleanArray firstAndLastVisibleItem;


    // Initialise the class variables

    public CustomAlertAdapter(Activity activity, CartDetailsNewAdapter cartDetailsNewAdapter, HashMap<Integer,TimeDelivery> timeList) {

        ctx = activity;
        mInflater = activity.getLayoutInflater();
        this.timeList = timeList;
        // Both arrays start empty, so no slot is selected or dimmed until they are filled.
        selecteditems = new SparseBooleanArray();
        this.cartDetailsNewAdapter= cartDetailsNewAdapter;
        firstAndLastVisibleItem = new SparseBooleanArray();
    }


    /**
     * Keeps the caller's map and array by reference, so later changes the caller makes to them
     * show on the next redraw.
     */
    public void notifyItems(HashMap<Integer,TimeDelivery> time_array,SparseBooleanArray sparseBooleanArray) {
        this.timeList= time_array;
        this.firstAndLastVisibleItem=sparseBooleanArray;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
        View itemsview= inflater.inflate(R.layout.alertlistrow, viewGroup, false);
        RecyclerView.ViewHolder timeSlotHolder = new TimeSlotViewHolder(this, itemsview);
        return timeSlotHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            TimeDelivery timeDelivery = timeList.get(i);
            // Selected slots get a transparent background with 17 px rounded corners, a 4 px
            // theme-coloured stroke and theme-coloured text.
            if (selecteditems.get(i, false)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(GlobalState.getInstance().activity.getResources().getColor(R.color.transparent));
                gradientDrawable.setCornerRadius(17);
                gradientDrawable.setStroke(4,Utility.getThemeColor());
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setBackground(gradientDrawable);
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setTextColor(Utility.getThemeColor());
            }
            else {
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setTextColor(Color.parseColor("#4b4b4b"));
                // Unselected slots get a fresh stroke-free background and dark grey text, which
                // removes any outline a recycled holder still carries.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(GlobalState.getInstance().activity.getResources().getColor(R.color.transparent));
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setBackground(gradientDrawable);

            }
            // A missing map entry or an empty time leaves the row's text as it was.
            if(timeDelivery!=null && ! timeDelivery.getTime().isEmpty() ) {
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setText(timeDelivery.getTime());
            }
            // SparseBooleanArray.get returns false for absent keys, so only flagged positions are
            // dimmed; every other row is set back to full alpha because holders are recycled.
            if (firstAndLastVisibleItem.get(i)) {

                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setAlpha(.5f);

            }
            else {
                ((TimeSlotViewHolder) viewHolder).preferredTimeView.setAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // The row count is the map size, so keys are read as positions 0 to size minus 1; with
        // keys 0, 1 and 3 there are three rows, and the row at position 2 finds no entry.
        return timeList.size();
    }


    /**
     * Unselect all the selected items unless the item at pos is selected.
     * @param pos position of the item to check
     */
    public void clearSelections(int pos) {
        // With position 2 selected, clearSelections(2) keeps the selection and clearSelections(5)
        // empties it, since get defaults to false for unknown positions.
        if (!selecteditems.get(pos)) {
            selecteditems.clear();
        }
    }


}
