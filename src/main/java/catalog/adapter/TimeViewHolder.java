/*
 * Holds the delivery date and time card of the cart-details list. The constructor finds each view
 * once, tints the accent line with Utility.getThemeColor and colours the preferred-time heading
 * from the "theme_color" preference. deliveryDateView is package-visible because
 * DeliveryDateClickListener hands it to the date picker, which writes the chosen date into it.
 */
package catalog.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import catalog.utils.Utility;

import com.instappy.tcb.R;

/**
 * ViewHolder holding Delivery Date and Time related views
 */
class TimeViewHolder extends RecyclerView.ViewHolder {
    final CartDetailsNewAdapter adapter;
    LinearLayout textDummyLayout;
    TextView chosenTimeView, dateView, timeView;
    TextView deliveryDateView;
    private TextView preferredTimeView;
    private View yellowLineView;

    public TimeViewHolder(CartDetailsNewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        textDummyLayout = (LinearLayout) view.findViewById(R.id.text_dummy_layout);
        chosenTimeView = (TextView) view.findViewById(R.id.chosen_time);
        yellowLineView = view.findViewById(R.id.yellowLine);
        yellowLineView.setBackgroundColor(Utility.getThemeColor());
        preferredTimeView = (TextView) view.findViewById(R.id.prefferred_time);
        // Preferences are read through adapter.activity, so the adapter needs its activity before
        // holders are created.
        preferredTimeView.setTextColor(Color.parseColor(Utility.getAppPreferences(adapter.activity).getString("theme_color", "")));
        deliveryDateView = (TextView) view.findViewById(R.id.delivery_date);
        dateView = (TextView) view.findViewById(R.id.date);
        timeView = (TextView) view.findViewById(R.id.time);
    }
}
