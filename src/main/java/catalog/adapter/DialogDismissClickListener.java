/*
 * Closes the dialog without touching the adapter, so, unlike the confirm listener, no rows are
 * redrawn.
 */
package catalog.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * a Click Listener for Dismiss Button in Dialogue
 */
class DialogDismissClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;
    final AlertDialog dialog;

    DialogDismissClickListener(CartDetailsNewAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
