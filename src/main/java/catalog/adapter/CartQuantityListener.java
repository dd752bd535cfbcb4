/*
 * Handles a quantity choice on a cart row's spinner. It finds the row from the spinner's tag and
 * sets that item's quantity to the chosen index plus one. It then moves the adapter's running
 * cartTotal by the change in that line's cost. The unit price is the item's price, or its actual
 * price when the price is null, empty, "0" or "0.00". A quantity update request goes out, with the
 * adapter as listener, only when the total really changed; a parse failure restores the old
 * quantity and sends nothing.
 */
package catalog.adapter;

import android.view.View;
import android.widget.AdapterView;

import catalog.beans.Cart_Bean;
import catalog.io.http.ApiRequests;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.dortevel.master.global.GlobalState;

class CartQuantityListener
  implements AdapterView.OnItemSelectedListener
{
  final CartAdapter adapter;
  
  CartQuantityListener(CartAdapter cartAdapter)
  {
    adapter = cartAdapter;
  }
  
  public void onItemSelected(AdapterView<?> parent, View view, int quantityNumber, long id)
  {
    // The spinner's tag must hold the cart row position as an Integer; the callback's own position
    // argument is the spinner entry, not the row.
    int position = ((Integer)parent.getTag()).intValue();
    if ((position >= 0) && (adapter.cartItemList != null) && (adapter.cartItemList.size() > 0))
    {
      adapter.cart_bean = ((Cart_Bean)adapter.cartItemList.get(position));
      if (adapter.cart_bean != null)
      {
        int quantity = adapter.cart_bean.getQuantity();
        // Spinner entries are zero-based, so choosing entry 2 sets quantity 3.
        adapter.cart_bean.setQuantity(quantityNumber + 1);
        
        String str_price_per_unit = null;
        String str_act_price_per_unit = null;
        
        float tempCartTotal = 0.0F;
        try
        {
          if ((adapter.cart_bean != null) && (adapter.cart_bean.getPrice() != null)) {
            str_price_per_unit = Utility.removeCommas(adapter.cart_bean.getPrice());
          }
          if ((adapter.cart_bean != null) && (adapter.cart_bean.getActualPrice() != null)) {
            str_act_price_per_unit = Utility.removeCommas(adapter.cart_bean.getActualPrice());
          }
          // Snapshot of the total before the change, compared afterwards to decide whether a
          // request is needed.
          tempCartTotal = adapter.cartTotal;
          if ((str_price_per_unit == null) || (str_price_per_unit.isEmpty()) || (str_price_per_unit.equalsIgnoreCase("0")) || (str_price_per_unit.equalsIgnoreCase("0.00")))
          {
            // Subtracts the old line cost and adds the new one: with old quantity 2, new quantity
            // 3 and unit "10", the total rises by 10.
            adapter.cartTotal -= quantity * Float.parseFloat(str_act_price_per_unit);
            adapter.cartTotal += Float.parseFloat(str_act_price_per_unit) * adapter.cart_bean.getQuantity();
          }
          else
          {
            adapter.cartTotal -= quantity * Float.parseFloat(str_price_per_unit);
            adapter.cartTotal += Float.parseFloat(str_price_per_unit) * adapter.cart_bean.getQuantity();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // A null or non-numeric price lands here; the quantity rollback and re-snapshot keep the
          // check below from firing.
          adapter.cart_bean.setQuantity(quantity);
          tempCartTotal = adapter.cartTotal;
        }
        // Choosing the quantity the item already has leaves the total equal, so no request is
        // sent.
        if (adapter.cartTotal != tempCartTotal) {
          ApiRequests.getInstance().updateQuantityinCart(GlobalState.getInstance().activity, adapter, Constants.RequestParam.UPDATE_QUANTITY, adapter.cart_bean);
        }
      }
    }
  }
  
  public void onNothingSelected(AdapterView<?> adapterView) {}
}
