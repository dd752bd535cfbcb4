/*
 * Closes the dialog on confirm and then redraws every row of the cart-details adapter, so choices
 * made while the dialog was open appear in the list.
 */
package catalog.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * a Click Listener for Confirm Button in the dialogue
 */
class DialogConfirmClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;
    final AlertDialog dialog;

    DialogConfirmClickListener(CartDetailsNewAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
