/*
 * Click handler that forwards each tap to the back-press handling of the activity held in
 * GlobalState.
 */
package catalog.ui.fragment;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class CartBackListener implements View.OnClickListener {
  final CartFragment cartFragment;

  CartBackListener(CartFragment cartFragment) {
    this.cartFragment = cartFragment;
  }

  @Override public void onClick(View view) {
    GlobalState.getInstance().activity.onBackPressed();
  }
}
