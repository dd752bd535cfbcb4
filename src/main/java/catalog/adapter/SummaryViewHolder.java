/*
 * Holds the order summary card: a nested RecyclerView for the purchased items and a total-amount
 * text. The constructor gives the nested list a one-column vertical StaggeredGridLayoutManager, so
 * the items stack like a plain list. It colours the heading from the "theme_color" preference read
 * through adapter.activity.
 */
package catalog.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import catalog.utils.Utility;

import com.instappy.tcb.R;

/**
 * ViewHolder for showing Summary of Purchase
 */
class SummaryViewHolder extends RecyclerView.ViewHolder {
    final CartDetailsNewAdapter adapter;
    RecyclerView itemListView;
    TextView totalAmountView;
    private TextView orderSummaryTagView;

    public SummaryViewHolder(CartDetailsNewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        itemListView = (RecyclerView) view.findViewById(R.id.itemList);
        // A layout manager must be set before the nested list can show anything the adapter later
        // assigns to it.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        itemListView.setLayoutManager(mStaggeredLayoutManager);
        totalAmountView = (TextView) view.findViewById(R.id.totalAmmount);
        orderSummaryTagView = (TextView) view.findViewById(R.id.orderSummaryTag);
        // Parsing needs the stored preference to hold a colour string.
        orderSummaryTagView.setTextColor(Color.parseColor(Utility.getAppPreferences(adapter.activity).getString("theme_color", "")));
    }
}
