/*
 * Click handler for the OK button on the too-large-file alert; its body is empty, so pressing it
 * just closes the dialog and leaves the picker open.
 */
package com.dortevel.master.activity;

import android.content.DialogInterface;

class FilePickerSizeAlertListener implements DialogInterface.OnClickListener {
    final FilePickerItemClickListener parent;

    FilePickerSizeAlertListener(FilePickerItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Do nothing
    }
}
