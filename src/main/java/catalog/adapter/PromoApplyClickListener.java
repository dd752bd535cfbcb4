/*
 * Drives the coupon button, whose label decides the action. When it reads the apply string, the
 * entered code is checked and sent to the promo API. Otherwise the coupon is removed locally: the
 * adapter's promo_code_state is set to 3, its coupon amount to 0, and the list redraws.
 */
package catalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import catalog.io.http.ApiRequests;
import catalog.utils.Constants;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * a Click Listener for Apply / Remove button of Coupon Code
 */
class PromoApplyClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final RecyclerView.ViewHolder holder;

    PromoApplyClickListener(CartAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The comparison with the localized apply string ignores case, and any other label takes
        // the removal branch.
        if (((Button) view).getText().toString().equalsIgnoreCase(GlobalState.getInstance().activity.getString(R.string.apply))) {
            // An empty code never reaches the server; the wrapper shows the invalid-code error
            // instead.
            if (((CartAdapter.CartPromoViewHolder) holder).promoEditText.getText().toString().isEmpty()) {
                // With exactly two children, the second child is made visible before the error is
                // set.
                if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildCount() == 2) {
                    ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildAt(1).setVisibility(View.VISIBLE);
                }
                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_promocode));
            } else {
                // The code is lowercased before sending, so "SAVE10" and "save10" are sent alike.
                ApiRequests.getInstance().applyPromoCode(GlobalState.getInstance().activity, adapter, Constants.RequestParam.PROMO_CODE_API, ((CartAdapter.CartPromoViewHolder) holder).promoEditText.getText().toString().toLowerCase());
                // getCurrentFocus can return null, so hiding the keyboard is wrapped and any
                // failure is only printed.
                try {
                    InputMethodManager imm = (InputMethodManager) GlobalState.getInstance().activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(GlobalState.getInstance().activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception me) {
                    me.printStackTrace();
                }
            }
        } else {
            adapter.promo_code_state = 3;
            adapter.couponCodeAmount = 0;
            adapter.notifyDataSetChanged();
        }
    }
}
