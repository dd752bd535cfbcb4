/*
 * Shows the time-slot dialog with the adapter's current timeList when the preferred-time row is
 * tapped, and does nothing until preferedTime has been set.
 */
package catalog.adapter;

import android.view.View;

/**
 * a Click Listener for Preferred Time Dialog
 */
class PreferredTimeClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;

    PreferredTimeClickListener(CartDetailsNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.preferedTime != null) {
            adapter.ShowAlertDialogWithListview(adapter.timeList, adapter.preferedTime);
        }
    }
}
