/*
 * Click listener that sends the global activity to a new WishList_Screen on every click, whichever
 * view was clicked.
 */
package catalog.ui.fragment;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class OpenWishListClickListener implements View.OnClickListener {
    final Screen_3 screen;

    OpenWishListClickListener(Screen_3 screen_3) {
        this.screen = screen_3;
    }

    public void onClick(View view) {
        GlobalState.getInstance().activity.navigateTo(new WishList_Screen());
    }
}
