/*
 * Starts the dial intent from the current activity when the positive button of the call dialog is
 * pressed, but only if hasSimCard reports a ready SIM. Otherwise a short toast says calling is
 * unavailable and nothing is started.
 */
package com.dortevel.master.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dortevel.master.global.GlobalState;

class CallClickListener implements DialogInterface.OnClickListener {
    final ShareActionHandler handler;
    final Intent callIntent;

    CallClickListener(ShareActionHandler shareactionhandler, Intent intent) {
        handler = shareactionhandler;
        callIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (handler.hasSimCard()) {
            GlobalState.getInstance().activity.startActivity(callIntent);
        } else {
            Toast.makeText(GlobalState.getInstance().activity, "Call feature is not available on device.", Toast.LENGTH_SHORT).show();
        }
    }

}
