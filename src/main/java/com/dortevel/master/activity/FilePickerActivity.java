package com.dortevel.master.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders and the .doc, .xlsx and .pdf files of external storage, one folder at a time;
 * FilePickerItemClickListener returns the picked file as "file_path" (request code 12). Back goes
 * up a folder, and leaves the picker from the storage root.
 */
public class FilePickerActivity extends ListActivity {

    private static final String[] EXTENSIONS = {"doc", "xlsx", "pdf"};

    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    File selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFile = Environment.getExternalStorageDirectory();
        getListView().setOnItemClickListener(new FilePickerItemClickListener(this));
        refresh();
    }

    /** Lists selectedFile: folders first, then files, each by name. */
    void refresh() {
        File[] files = selectedFile.listFiles(new FileExtensionFilter(this, EXTENSIONS));
        List<File> items = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(items, new FileComparator(this));
        setListAdapter(new FileListAdapter(this, this, items));
    }

    @Override
    public void onBackPressed() {
        if (selectedFile.equals(Environment.getExternalStorageDirectory()) || selectedFile.getParentFile() == null) {
            super.onBackPressed();
        } else {
            selectedFile = selectedFile.getParentFile();
            refresh();
        }
    }
}
