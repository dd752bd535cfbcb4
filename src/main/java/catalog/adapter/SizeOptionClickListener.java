/*
 * Selects a size option when tapped. A single option only shows a toast. Otherwise the tapped
 * holder's position is stored in the adapter's selectedSize, the item goes to
 * AdapterItemSelection.setSize and the list redraws.
 */
package catalog.adapter;

import android.view.View;

import catalog.beans.AdapterItemSelection;
import catalog.utils.Utility;

/**
 * Click Listener for Selected Size Option of a Product
 */
class SizeOptionClickListener implements View.OnClickListener {
    final Main_Adapter.ViewHolder holder;
    final Main_Adapter adapter;

    SizeOptionClickListener(Main_Adapter.ViewHolder holder, Main_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A dataset of size 1 counts as nothing to choose from, so the lone option is never
        // stored.
        if (adapter.mDataset.size()==1){
            Utility.displayToastMessage("Size Options are not available");
        }else {
            adapter.selectedSize = holder.getPosition();
            AdapterItemSelection.setSize(adapter.mDataset.get(holder.getPosition()));
            adapter.notifyDataSetChanged();
        }
    }
}
