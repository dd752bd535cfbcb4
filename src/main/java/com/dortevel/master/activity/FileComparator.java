/*
 * Orders File entries for the picker list. Directories sort before files, and two entries of the
 * same kind compare by name without regard to case. compare casts its raw arguments to File and
 * hands them to compareFiles.
 */
package com.dortevel.master.activity;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
    final FilePickerActivity activity;

    FileComparator(FilePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareFiles((File) arg0, (File) arg1);
    }

    public int compareFiles(File src, File target) {
        int result = 0;
        if (src == target) {
            result = 0;
        } else if (src.isDirectory() && target.isFile()) {
            result = -1;
        } else if (src.isFile() && target.isDirectory()) {
            result = 1;
        } else {
            // Both entries are directories or both are files here, so for example "Alpha" sorts
            // before "beta".
            result = src.getName().compareToIgnoreCase(target.getName());
        }
        return result;
    }
}
