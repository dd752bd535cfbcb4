/*
 * Handles a tap in the picker list. Tapping a directory makes it the activity's selectedFile and
 * refreshes the list. Tapping a file either returns its absolute path to the caller or shows an
 * alert explaining why it was refused. Every tap replaces the activity's shared dialogBuilder, and
 * alerts also replace its dialog field.
 */
package com.dortevel.master.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dortevel.master.util.AppUtil;

import java.io.File;

class FilePickerItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerActivity activity;

    FilePickerItemClickListener(FilePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        File file = (File) list.getItemAtPosition(position);
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        if (file.isFile()) {
            long file_size = file.length();
            // 2097152 bytes is 2 × 1024 × 1024, and a file of exactly that size is still accepted.
            if (file_size <= 2097152) // 2MB
            {
                // Only these three extension values end the picker with a result; any other value
                // shows the unsupported-type alert.
                switch (AppUtil.getFileExtension(file.getName())) {
                    case "doc":
                    case "xlsx":
                    case "pdf":
                        Intent returnIntent = new Intent();
                        // The caller gets the chosen path under the "file_path" extra with
                        // RESULT_OK, and finish then closes the picker.
                        returnIntent.putExtra("file_path", file.getAbsolutePath());
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                        activity.finish();
                        break;

                    // Handle Default
                    default:
                        activity.dialogBuilder.setMessage("Please select .doc, .xlxs or .pdf file.");
                        // The alert cannot be cancelled by touch or back, so only its OK button
                        // dismisses it.
                        activity.dialogBuilder.setCancelable(false);
                        activity.dialogBuilder.setPositiveButton("OK", new FilePickerOkListener(this));
                        activity.dialog = activity.dialogBuilder.create();
                        activity.dialog.show();
                        break;
                }
            } else {
                activity.dialogBuilder.setMessage("File size should be less than 2MB");
                activity.dialogBuilder.setCancelable(false);
                activity.dialogBuilder.setPositiveButton("OK", new FilePickerSizeAlertListener(this));
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
            }
        } else {
            // A directory is never returned as a result; it becomes selectedFile and the list
            // refreshes, so a result can only end with a file.
            activity.selectedFile = file;
            activity.refresh();
        }
    }
}
