package com.dortevel.master.global;

import android.view.View;

import catalog.ui.fragment.CartFragment;

/**
 * The cart badge in the toolbar opens the cart.
 */
class CartClickListener implements View.OnClickListener {
    final MotherActivity activity;

    CartClickListener(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(new CartFragment());
    }
}
