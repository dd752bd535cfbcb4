/*
 * Runnable that ResponseHandler posts to the UI thread when a response lacks JSON or a tag; it
 * shows a fixed server-error alert.
 */
package com.dortevel.master.pagination;

import com.instappy.tcb.R;
import com.dortevel.master.error.ErrorHandler;

class NullDataAlertTask implements Runnable {
    final ResponseHandler owner;

    NullDataAlertTask(ResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorHandler.getInstance().showError("Alert", "Api returned null data.", R.drawable.server_error);
    }
}
