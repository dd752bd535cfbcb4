package catalog.utils;

import android.content.DialogInterface;

/**
 * The "Cancel" button of the call dialog: the dialog closes by itself, nothing else happens.
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
