/*
 * Removes a wishlist row: it deletes the item through WishlistDBHelper, stores the new wishlist
 * size under "WISHLIST_COUNT", shows a toast, then drops the row from the adapter's wishItems and
 * redraws.
 */
package catalog.adapter;

import android.view.View;

import catalog.db.WishlistDBHelper;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * Click Listener for removing Wishlist Item
 */
class WishlistRemoveClickListener implements View.OnClickListener {
    final Main_Adapter.ViewHolder holder;
    final Main_Adapter adapter;

    WishlistRemoveClickListener(Main_Adapter.ViewHolder holder, Main_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The database delete reads the item before the list removal; the removal shifts later
        // items down, so the same index would then give a different item.
        WishlistDBHelper.getInstance(GlobalState.getInstance().activity).deleteWishListItem(adapter.wishItems.get(holder.getPosition()).getItemId());
        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size()).apply();
        Utility.displayToastMessage(R.string.removed_from_wish_list);
        // Removing by an int position deletes that index, not an equal element.
        adapter.wishItems.remove(holder.getPosition());
        adapter.notifyDataSetChanged();
    }
}
