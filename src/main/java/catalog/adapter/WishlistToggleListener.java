/*
 * Toggles the tapped Screen3_Adapter product in the wishlist database. If its item id is in the
 * adapter's cached wishListids, the item is deleted. Otherwise a WishItemBean built from its
 * heading, image, id and two prices is inserted. Either way the wishlist is recounted into the
 * WISHLIST_COUNT preference, the cached ids are reloaded, the tag position list is updated and the
 * row is redrawn.
 */
package catalog.adapter;

import android.view.View;

import catalog.beans.WishItemBean;
import catalog.db.WishlistDBHelper;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class WishlistToggleListener implements View.OnClickListener {
    final Screen3_Adapter.ViewHolder holder;
    final Screen3_Adapter adapter;

    WishlistToggleListener(Screen3_Adapter.ViewHolder holder, Screen3_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null cached id list counts as not wishlisted, so the tap adds the item.
            if (holder.adapter.wishListids != null && holder.adapter.wishListids.contains(holder.adapter.productArrays.get(holder.getPosition()).getItemid())) {
                Utility.displayToastMessage(R.string.removed_from_wish_list);
                WishlistDBHelper.getInstance(GlobalState.getInstance().activity).deleteWishListItem(holder.adapter.productArrays.get(holder.getPosition()).getItemid());
                int wishcount = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size();
                Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", wishcount).apply();
                try {
                    // A failure while reloading ids here is swallowed, leaving the previous cached
                    // list in place.
                    holder.adapter.wishListids = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds();
                } catch (Exception ignored) {
                }
                holder.adapter.selectedSize = holder.getPosition();
                if (v.getTag() != null) {
                    int pos = (Integer) v.getTag();
                    // Boxing the tag value makes a list remove the matching entry rather than the
                    // one at index pos. The view's tag must be an Integer, or the cast throws into
                    // the catch below.
                    holder.adapter.updatedPosition.remove(Integer.valueOf(pos));
                }
            } else {
                WishlistDBHelper.getInstance(holder.adapter.mContext).insert(new WishItemBean(holder.adapter.productArrays.get(holder.getPosition()).getItemheading(), holder.adapter.productArrays.get(holder.getPosition()).getImageurl(), holder.adapter.productArrays.get(holder.getPosition()).getItemid(), holder.adapter.productArrays.get(holder.getPosition()).getActualprice(), holder.adapter.productArrays.get(holder.getPosition()).getPrice()));
                holder.adapter.wishListids = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds();
                Utility.displayToastMessage(R.string.added_to_wish_list);
                int wishcount = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size();
                // The stored count is refreshed from the size of the full list.
                Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", wishcount).apply();
                if (v.getTag() != null) {
                    int pos = (Integer) v.getTag();
                    holder.adapter.updatedPosition.add(pos);
                }
            }
        } catch (Exception e) {
            WishlistDBHelper.getInstance(GlobalState.getInstance().activity).insert(new WishItemBean(holder.adapter.productArrays.get(holder.getPosition()).getItemheading(), holder.adapter.productArrays.get(holder.getPosition()).getImageurl(), holder.adapter.productArrays.get(holder.getPosition()).getItemid(), holder.adapter.productArrays.get(holder.getPosition()).getActualprice(), holder.adapter.productArrays.get(holder.getPosition()).getPrice()));
            holder.adapter.wishListids = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds();
        }
        // The redraw runs in its own try, so a failure there is only printed and leaves the
        // database change in place.
        try {
            holder.adapter.notifyItemChanged(holder.getPosition());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
