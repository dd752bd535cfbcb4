/*
 * Clears the coupon field's error as soon as the user types, so a message from a failed apply
 * disappears on the next edit. onTextChanged clears the wrapper error and hides its second child
 * on every change. afterTextChanged repeats the cleanup only for blank text that still carries an
 * error.
 */
package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * a TextWatcher for Coupon Code of Cart
 */
class PromoCodeTextWatcher implements TextWatcher {
    final CartAdapter adapter;
    final RecyclerView.ViewHolder holder;

    PromoCodeTextWatcher(CartAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * No work is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Exceptions, including a holder that is not a CartPromoViewHolder, are caught and printed
        // rather than thrown.
        try {
            if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getError() != null) {
                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(null);
            }
            // Hiding the second child undoes the VISIBLE that the apply listener sets on an empty
            // code.
            if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildCount() == 2) {
                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildAt(1).setVisibility(View.GONE);
            }
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as blank here.
        if (editable.toString().trim().isEmpty()) {
            if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getError() != null) {
                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(null);
                if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildCount() == 2) {
                    ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildAt(1).setVisibility(View.GONE);
                }
            }
        }
    }
}
