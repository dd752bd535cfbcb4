/*
 * Removes a cart line when its remove button is tapped, sending a delete request through
 * ApiRequests with the owning CartAdapter as the callback target.
 */
package catalog.adapter;

import android.view.View;

import catalog.io.http.ApiRequests;
import catalog.utils.Constants;

/**
 * a Click Listener for Cart Item Remove button
 */
class CartItemRemoveClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    CartItemRemoveClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            adapter.addedToWishlist = false;
            // The clicked view's tag must hold the Integer index of the item in
            // adapter.cartItemList, and addedToWishlist is reset first, so any response handling
            // that reads it sees false.
            ApiRequests.getInstance().sendDeleteFromCartRequest(adapter.mContext,adapter, Constants.RequestParam.DELETE_FROM_CART, adapter.cartItemList.get((Integer) v.getTag()));
        }
    }
}
