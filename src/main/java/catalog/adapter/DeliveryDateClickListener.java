/*
 * Opens the adapter's date picker when the delivery-date row is tapped, passing the holder's
 * deliveryDateView so the picked date can be written there.
 */
package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * a Click Listener for Selected Delivery Date and Time
 */
class DeliveryDateClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;
    final RecyclerView.ViewHolder holder;

    DeliveryDateClickListener(CartDetailsNewAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder must be a TimeViewHolder; any other holder type makes this cast throw.
        adapter.showDatePickerDialog(((TimeViewHolder) holder).deliveryDateView);
    }
}
