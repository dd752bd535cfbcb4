/*
 * Handles a tap on a category item's action button, with the behaviour chosen by
 * CatalogueGlobalSinglton's appType. When appType is 2, items not flagged is_specification "1"
 * open the product screen. Flagged items are turned into a Cart_Bean and added to the cart, going
 * through the login screen first when no email is stored. For any other appType the tap toggles
 * the item in the local wishlist database, stores the new wishlist count and swaps the heart icon
 * on the holder.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.beans.Cart_Bean;
import catalog.beans.Element_Array;
import catalog.beans.WishItemBean;
import catalog.common.CatalogueGlobalSinglton;
import catalog.db.WishlistDBHelper;
import catalog.io.http.ApiRequests;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.screen.Login_Fragment;
import com.dortevel.master.global.GlobalState;

/**
 * Click Listener for Category Item Views
 */
class CategoryItemClickListener implements View.OnClickListener {

    final CatagoryAdapter adapter;
    final Element_Array item;
    /**
     * Adapter position of the item, passed unchanged to the add-to-cart request.
     */
    final int position;
    final CatagoryAdapter.ViewHolder holder;

    CategoryItemClickListener(CatagoryAdapter adapter, Element_Array item, int position, CatagoryAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (CatalogueGlobalSinglton.getInstance().appType == 2) {
            if (!item.getIs_specification().equalsIgnoreCase("1")) {
                ProductInfo_Screen productInfoFragment = new ProductInfo_Screen();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", item.getItemid());
                productInfoFragment.setArguments(bundle);
                GlobalState.getInstance().activity.navigateTo(productInfoFragment);
            } else {
                // The bean carries quantity 1 and a fixed "Title"; the null arguments leave those
                // fields unset.
                Cart_Bean bean = new Cart_Bean(item.getActualprice(), null, item.getImageurl(), item.getItemid(),
                        null, item.getSpecial_price(), 1, null, "Title");
                // Thousands separators are stripped from the price, so "1,299" becomes "1299"
                // before it is sent.
                bean.setActualPrice(bean.getActualPrice().toString().replaceAll(",", ""));
                // An empty stored email is taken as not logged in.
                if (Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", "").equalsIgnoreCase("")) {
                    Utility.displayToastMessage(R.string.login_msg);
                    Login_Fragment fragment = Login_Fragment.getInstance();
                    // Title and flag are set on the object returned by getInstance, the same one
                    // assigned to fragment above.
                    Login_Fragment.getInstance().title = "Login";
                    Login_Fragment.getInstance().flag = 2;
                    Bundle args = new Bundle();
                    // The login screen gets a source code of 3, the cart bean and the adapter's
                    // category position, and ISFROMLOGINFRAGMENT is saved as true in preferences
                    // before navigating.
                    args.putInt("FROM_FRAGMENT", 3);
                    args.putParcelable("cartBean", bean);
                    args.putInt("POSITION", adapter.Categoryposition);
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("ISFROMLOGINFRAGMENT", true).apply();
                    fragment.setArguments(args);
                    GlobalState.getInstance().activity.navigateTo(fragment);
                } else {
                    // Offline, the request is not sent and only a toast is shown.
                    if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity))
                    {
                        ApiRequests.getInstance().addToCartFromHomeScreeen(GlobalState.getInstance().activity, adapter, Constants.RequestParam.ADD_TO_CART, bean, position);
                    } else {
                        Utility.displayToastMessage(R.string.no_internet_alert);
                    }
                }
            }
        } else {
            // Membership is checked by item id, so a second tap on the same item removes what the
            // first tap added.
            if (WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds().contains(item.getItemid())) {
                WishlistDBHelper.getInstance(GlobalState.getInstance().activity).deleteWishListItem(item.getItemid());
                Utility.displayToastMessage(R.string.removed_from_wish_list);
            } else {
                WishlistDBHelper.getInstance(GlobalState.getInstance().activity).insert(new WishItemBean(item.getItemheading(), item.getImageurl(), item.getItemid(), item.getActualprice(), item.getSpecial_price()));
                Utility.displayToastMessage(R.string.added_to_wish_list);
            }
            // The count is recomputed from the database after the change rather than adjusted by
            // one.
            int wishlistCount = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size();
            Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", wishlistCount).apply();
            // The icon follows a fresh database read, so it reflects what the insert or delete
            // actually left.
            if (WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds().contains(item.getItemid())) {
                holder.actionTag.setText(R.string.heartselected_icon);
            } else {
                holder.actionTag.setText(R.string.heart_icon);
            }
        }
    }
}
