/*
 * Share button handler for the product screen. It fills in missing share text and link on the
 * screen's shareData, escapes spaces in the image URL, and hands everything to the share helper.
 * Any exception is printed and reported to the user with a short toast.
 */
package catalog.ui.fragment;

import android.view.View;
import android.widget.Toast;

import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class ProductShareListener implements View.OnClickListener {
  final ProductInfo_Screen productInfoScreen;

  ProductShareListener(ProductInfo_Screen productInfoScreen) {
    this.productInfoScreen = productInfoScreen;
  }

  @Override public void onClick(View v) {
    try {
      if (productInfoScreen.shareData.getShare_text() == null || productInfoScreen.shareData.getShare_text().isEmpty()) {
        productInfoScreen.shareData.setShare_text("Shared via " + Utility.getAppPreferences(GlobalState.getInstance().activity.getApplicationContext())
            .getString("APP_NAME", "") + " " + productInfoScreen.getString(R.string.app_powered));
      }
      if (productInfoScreen.shareData.getShare_link() == null || productInfoScreen.shareData.getShare_link().isEmpty()) {
        productInfoScreen.shareData.setShare_link("http://www.shop.example");
      }
      // Only spaces are escaped, and the rewritten URL is stored back on the screen; for example,
      // a b.jpg becomes a%20b.jpg.
      if (productInfoScreen.shareImage != null && !productInfoScreen.shareImage.isEmpty()) {
        productInfoScreen.shareImage = productInfoScreen.shareImage.replaceAll(" ", "%20");
      }
      // Without the storage permission nothing is shared and no message is shown.
      if (Utility.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        Utility.performShareComponentView(GlobalState.getInstance().activity, productInfoScreen.productTitle, productInfoScreen.shareData.getShare_link(),
            productInfoScreen.shareImage, productInfoScreen.shareData.getShare_text(), Utility.UriFromUrl(productInfoScreen.shareImage));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      Toast.makeText(v.getContext(), "Unable to share this product", Toast.LENGTH_SHORT).show();
    }
  }
}
