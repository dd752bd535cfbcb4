/*
 * Marks the tapped Main_Adapter row as selected. Its position goes into selectedSize, its dataset
 * value becomes the shared selected color in AdapterItemSelection, and notifyDataSetChanged
 * redraws every row, not only the tapped one.
 */
package catalog.adapter;

import android.view.View;

import catalog.beans.AdapterItemSelection;

class SelectionClickListener implements View.OnClickListener {
    final Main_Adapter.ViewHolder holder;
    final Main_Adapter adapter;

    SelectionClickListener(Main_Adapter.ViewHolder holder, Main_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.mainAdapter.selectedSize = holder.getPosition();
        AdapterItemSelection.setColor(holder.mainAdapter.mDataset.get(holder.getPosition()));
        holder.mainAdapter.notifyDataSetChanged();
    }
}
