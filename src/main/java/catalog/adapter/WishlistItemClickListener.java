/*
 * Opens the product screen for a wishlist row. It looks up the row's item in the adapter's
 * wishItems by the holder's position and passes its id under "category_id".
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.ProductInfo_Screen;

import com.dortevel.master.global.GlobalState;

/**
 * Click Listener for clicking on Wishlist Item
 */
class WishlistItemClickListener implements View.OnClickListener {
    final Main_Adapter.ViewHolder holder;
    final Main_Adapter adapter;

    WishlistItemClickListener(Main_Adapter.ViewHolder holder, Main_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProductInfo_Screen productInfoFragment = new ProductInfo_Screen();
        Bundle bundle = new Bundle();
        // The "category_id" key carries a product id here, as in the other product-screen
        // launches.
        bundle.putString("category_id", adapter.wishItems.get(holder.getPosition()).getItemId());
        productInfoFragment.setArguments(bundle);
        GlobalState.getInstance().activity.navigateTo(productInfoFragment);
    }
}
