/*
 * Handles the cart's checkout tap. When a network connection exists and no checked item has zero
 * quantity, it computes totals with taxes from the adapter's cart total and coupon amount, puts
 * them into a Bundle with the cart id and item list, and navigates to a CartDetailFragment. Any
 * exception is printed and swallowed, so a failed checkout leaves the screen unchanged.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import catalog.beans.CartTotalAmountWithTaxes;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class CartCheckoutListener implements View.OnClickListener {
  final CartFragment cartFragment;

  CartCheckoutListener(CartFragment cartFragment) {
    this.cartFragment = cartFragment;
  }

  @Override public void onClick(View view) {
    try {
      if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
        boolean checoutAllow = true;
        // The bound is size minus two, so the last two entries are never checked. With five
        // entries, indices 0 to 2 are tested; with fewer than three entries the loop does not run
        // and checkout is allowed.
        for (int i = 0; i < cartFragment.cart_mAdapter.cartItemList.size() - 2; i++) {
          if (cartFragment.cart_mAdapter.cartItemList.get(i).getQuantity() == 0) {
            checoutAllow = false;
            break;
          }
        }
        if (checoutAllow) {
          final CartTotalAmountWithTaxes amountWithTaxes =
              Utility.getTotalAmountBasisOfTaxes(cartFragment.cart_mAdapter.cartTotal, cartFragment.cart_mAdapter.couponCodeAmount);
          Bundle args = new Bundle();
          args.putFloat("INTENT_TOTAL_AMOUNT", amountWithTaxes.getTotalAmount());
          args.putFloat("INTENT_SERVICE_TAX", amountWithTaxes.getServiceTax());
          args.putFloat("INTENT_VAT_TAX", amountWithTaxes.getVatTax());
          args.putFloat("INTENT_PROMO_DISCOUNT", amountWithTaxes.getCouponCodeAmount());
          args.putString("INTENT_CART_ID", cartFragment.cart_mAdapter.cartId);
          args.putParcelableArrayList("INTENT_CART_LIST", cartFragment.cart_mAdapter.cartItemList);
          CartDetailFragment cartDetailFragment = new CartDetailFragment();
          cartDetailFragment.setArguments(args);
          GlobalState.getInstance().activity.navigateTo(cartDetailFragment);
        } else {
          Utility.displayToastMessage("Some products are out of stock, please remove them to proceed  !");
        }
      } else {
        Toast.makeText(GlobalState.getInstance().activity, GlobalState.getInstance().activity.getString(R.string.no_internet_alert),
            Toast.LENGTH_LONG).show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
