/*
 * Handles taps on the product screen's cart button. While the button shows the add_to_cart text,
 * it checks the size and color picked in AdapterItemSelection and builds a one-item Cart_Bean on
 * the screen. It then does one of three things: opens login when no email is stored, sends the
 * add-to-cart request when online, or shows a toast. Any other label opens the cart.
 */
package catalog.ui.fragment;

import android.os.Bundle;
import android.view.View;

import catalog.beans.AdapterItemSelection;
import catalog.beans.Cart_Bean;
import catalog.io.http.ApiRequests;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.screen.Login_Fragment;
import com.dortevel.master.global.GlobalState;

class AddToCartClickListener implements View.OnClickListener {
    /**
     * Screen data string, passed into the login fragment's arguments when the user has to sign in
     * first.
     */
    final String productInfoScreenData;
    /**
     * Product screen whose button label, selection flags, product fields and cart_bean this
     * listener reads and writes.
     */
    final ProductInfo_Screen screen;

    AddToCartClickListener(ProductInfo_Screen productInfo_Screen, String data) {
        this.screen = productInfo_Screen;
        this.productInfoScreenData = data;
    }

    public void onClick(View view) {
        try {
            // The button label picks the mode: any text other than add_to_cart goes straight to a
            // new CartFragment.
            if (this.screen.addToCart.getText().toString().equalsIgnoreCase(this.screen.getString(R.string.add_to_cart))) {
                Cart_Bean cartBean;
                // Size is checked before color, so when both are required and neither is chosen,
                // only choose_size is shown. A required choice counts as missing when it is null
                // or empty.
                if (this.screen.sizePresent && (AdapterItemSelection.getSize() == null || AdapterItemSelection.getSize().isEmpty())) {
                    Utility.displayToastMessage((int) R.string.choose_size);
                    return;
                } else if (this.screen.colorPresent && (AdapterItemSelection.getColor() == null || AdapterItemSelection.getColor().isEmpty())) {
                    Utility.displayToastMessage((int) R.string.choose_color);
                    return;
                } else {
                    // Quantity is fixed at 1 and the title is the literal Title. The bean is
                    // stored on the screen, so both the login branch and the request branch use
                    // this same object.
                    this.screen.cart_bean = new Cart_Bean(this.screen.productActualPrice, AdapterItemSelection.getColor(), this.screen.productImage, this.screen.itemId, AdapterItemSelection.getMaterial(), this.screen.productPrice, 1, AdapterItemSelection.getSize(), "Title");
                    cartBean = this.screen.cart_bean;
                    // Commas are removed from the actual price, so 1,299.00 becomes 1299.00.
                    cartBean.setActualPrice(cartBean.getActualPrice().toString().replaceAll(",", ""));
                    // An empty stored email is treated as not logged in.
                    if (Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", "").equalsIgnoreCase("")) {
                        Utility.displayToastMessage((int) R.string.login_msg);
                        Login_Fragment.getInstance().logoutFromFacebook();
                        // The shared Login_Fragment is reset with logoutFromFacebook, given a
                        // title and flag, and then shown with the cart bean, the screen data and
                        // FROM_FRAGMENT 1 as its arguments.
                        Login_Fragment instance = Login_Fragment.getInstance();
                        Login_Fragment.getInstance().title = "Login";
                        Login_Fragment.getInstance().flag = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROM_FRAGMENT", 1);
                        bundle.putParcelable("cartBean", this.screen.cart_bean);
                        bundle.putString("PRODUCT_INFO_SCREEN_DATA", this.productInfoScreenData);
                        // The ISFROMLOGINFRAGMENT preference is set before navigating; apply
                        // writes it asynchronously.
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("ISFROMLOGINFRAGMENT", true).apply();
                        instance.setArguments(bundle);
                        GlobalState.getInstance().activity.navigateTo(instance);
                    } else if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
                        // The screen and the ADD_TO_CART request code go along with the bean.
                        ApiRequests.getInstance().sendAddToCartRequest(GlobalState.getInstance().activity, this.screen, Constants.RequestParam.ADD_TO_CART, this.screen.cart_bean);
                    } else {
                        Utility.displayToastMessage((int) R.string.no_internet_alert);
                    }
                }
            } else {
                GlobalState.getInstance().activity.navigateTo(new CartFragment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
