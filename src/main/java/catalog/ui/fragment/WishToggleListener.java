/*
 * Toggles the product screen's item in the local wishlist. If its id is stored it is deleted;
 * otherwise a WishItemBean built from the screen's title, image, id and prices is inserted. Either
 * way a toast confirms the change, the WISHLIST_COUNT preference is set to the new list size, and
 * the heart icon is updated.
 */
package catalog.ui.fragment;

import android.view.View;

import catalog.beans.WishItemBean;
import catalog.db.WishlistDBHelper;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class WishToggleListener implements View.OnClickListener {
  final ProductInfo_Screen productInfoScreen;

  WishToggleListener(ProductInfo_Screen productInfoScreen) {
    this.productInfoScreen = productInfoScreen;
  }

  @Override public void onClick(final View v) {
    if (WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds().contains(productInfoScreen.itemId)) {
      WishlistDBHelper.getInstance(GlobalState.getInstance().activity).deleteWishListItem(productInfoScreen.itemId);
      Utility.displayToastMessage(R.string.removed_from_wish_list);
      int remainingCount = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size();
      Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", remainingCount).apply();
    } else {
      String imageUrl = new String();
      // The image URL is left empty unless the product has at least one image, in which case
      // productImage is stored.
      if (productInfoScreen.screenData.elements.getImages() != null && productInfoScreen.screenData.elements.getImages().size() > 0) {
        imageUrl = productInfoScreen.productImage;
      }
      WishlistDBHelper.getInstance(GlobalState.getInstance().activity).insert(
          new WishItemBean(productInfoScreen.productTitle, imageUrl, productInfoScreen.itemId, productInfoScreen.productActualPrice,
              productInfoScreen.productPrice));
      Utility.displayToastMessage(R.string.added_to_wish_list);
      // WISHLIST_COUNT is refreshed on add, as it is on removal.
      int wishListCount = WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishList().size();
      Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("WISHLIST_COUNT", wishListCount).apply();
    }
    // Membership is read back from the database after the change, so the icon shows what was
    // actually stored rather than assuming the toggle succeeded.
    if (WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds().contains(productInfoScreen.itemId)) {
      productInfoScreen.like_icon.setText(R.string.heartselected_icon);
    } else {
      productInfoScreen.like_icon.setText(R.string.heart_icon);
    }
  }
}
