/*
 * Handles the OK button of an ErrorDialog by cancelling the dialog. If the current screen's
 * component list is null or empty, it then leaves that screen through the activity's
 * onBackPressed, so a screen with nothing to show is not left open behind the error.
 */
package com.dortevel.master.error;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dortevel.master.global.GlobalState;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;
    final ErrorDialog parent;

    DialogDismissListener(ErrorDialog d, AlertDialog alertDialog) {
        parent = d;
        dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialog.cancel();
        if (GlobalState.getInstance().screenNavigator.currentScreen.componentList == null
                || GlobalState.getInstance().screenNavigator.currentScreen.componentList.size() == 0)
            GlobalState.getInstance().activity.onBackPressed();
    }
}
