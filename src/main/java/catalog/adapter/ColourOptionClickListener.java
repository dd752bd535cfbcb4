/*
 * Selects a colour option when tapped. With a single option, a toast says none are available.
 * Otherwise the tapped holder's position becomes the adapter's selection, the chosen item is
 * stored through AdapterItemSelection.setColor and the list redraws.
 */
package catalog.adapter;

import android.view.View;

import catalog.beans.AdapterItemSelection;
import catalog.utils.Utility;

/**
 * Click Listener for selecting a Colour Option of a Product
 */
class ColourOptionClickListener implements View.OnClickListener {
    final Main_Adapter.ViewHolder holder;
    final Main_Adapter adapter;

    ColourOptionClickListener(Main_Adapter.ViewHolder holder, Main_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mDataset.size()==1){
            Utility.displayToastMessage("Colour Options are not available");
        }else {
            // It writes selectedSize, the same field the size listener sets, so one field tracks
            // the tapped row for both option lists.
            adapter.selectedSize = holder.getPosition();
            AdapterItemSelection.setColor(adapter.mDataset.get(holder.getPosition()));
            adapter.notifyDataSetChanged();
        }
    }
}
