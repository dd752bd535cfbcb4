/*
 * Click handler for the OK button on the unsupported-type alert; its body is empty, so pressing it
 * just dismisses the dialog.
 */
package com.dortevel.master.activity;

import android.content.DialogInterface;

class FilePickerOkListener implements DialogInterface.OnClickListener {
    final FilePickerItemClickListener parent;

    FilePickerOkListener(FilePickerItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Do nothing
    }
}
