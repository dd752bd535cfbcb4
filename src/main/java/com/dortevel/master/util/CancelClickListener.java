/*
 * Negative-button listener for the call dialog; it does nothing itself, and the dialog closes on
 * the click.
 */
package com.dortevel.master.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
    final ShareActionHandler handler;

    CancelClickListener(ShareActionHandler shareactionhandler) {
        handler = shareactionhandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {}
}
