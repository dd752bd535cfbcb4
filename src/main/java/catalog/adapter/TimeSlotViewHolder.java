/*
 * Holds one row of the time-slot dialog list and acts as its own click listener. A tap clears the
 * adapter's selections, then toggles the tapped position in selecteditems. Turning a slot on
 * reports its timeList entry to the cart-details adapter through onTimeSelected, and every toggle
 * redraws the list.
 */
package catalog.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;

/**
 * ViewHolder for Time Slots of delivery
 */
class TimeSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CustomAlertAdapter adapter;
    TextView preferredTimeView;
    private LinearLayout parentLayout;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public TimeSlotViewHolder(CustomAlertAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Rows are not recycled, so each holder stays tied to the views it was built with.
        this.setIsRecyclable(false);
        preferredTimeView = (TextView) view.findViewById(R.id.preferred_time);
        parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
        parentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // clearSelections runs before the toggle, so the toggle sees the selection state that
        // clearSelections leaves.
        adapter.clearSelections(getAdapterPosition());
        toggleSelection(getAdapterPosition());
    }

    public void toggleSelection(int pos) {
        // A position missing from the map counts as unselected through the false default.
        if (adapter.selecteditems.get(pos, false)) {
            adapter.selecteditems.delete(pos);
        } else {
            adapter.selecteditems.put(pos, true);
            adapter.cartDetailsNewAdapter.onTimeSelected(adapter.timeList.get(pos));
        }
        adapter.notifyDataSetChanged();
    }
}
