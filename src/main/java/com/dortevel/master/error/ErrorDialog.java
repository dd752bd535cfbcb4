/*
 * Runnable that is posted to the UI thread to build and show an AlertDialog with the given title,
 * message and icon resource, wired to a DialogDismissListener. After showing the dialog it hides
 * the shared content frame and header.
 */
package com.dortevel.master.error;

import android.app.AlertDialog;
import android.view.View;

import com.dortevel.master.global.GlobalState;

class ErrorDialog implements Runnable {
    final String title;
    final String message;
    final int iconResId;
    final ErrorHandler handler;

    ErrorDialog(ErrorHandler h, String t, String m, int resId) {
        iconResId = resId;
        handler = h;
        title = t;
        message = m;
    }

    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(GlobalState.getInstance().activity).create();

        dialog.setTitle(title);

        dialog.setMessage(message);
        dialog.setIcon(GlobalState.getInstance().context.getResources().getDrawable(iconResId));
        // The listener is given the dialog itself so that it can cancel it when OK is pressed.
        dialog.setButton("OK", new DialogDismissListener(this, dialog));
        dialog.show();

        GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
        GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
    }
}
