/*
 * When run, shows message as a short toast over the activity; as a Runnable it can be handed to
 * code that runs it later.
 */
package com.dortevel.master.global;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final MotherActivity activity;
    final String message;

    ToastRunnable(MotherActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
