/*
 * Filters a directory listing. Directories always pass, and files pass only when their name ends
 * with one of the given suffixes. A null or empty suffix array lets every file through.
 */
package com.dortevel.master.activity;

import java.io.File;
import java.io.FilenameFilter;

class FileExtensionFilter implements FilenameFilter {
    final FilePickerActivity activity;
    private String[] extensions;

    public FileExtensionFilter(FilePickerActivity activity, String[] extensions) {
        this.activity = activity;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean ret = false;
        // The name is resolved against dir to test whether it is a directory, so folders stay in
        // the list whatever suffixes are set.
        if (new File(dir, name).isDirectory()) {
            // Select directory
            ret = true;
        } else {
            if ((extensions != null) && (extensions.length > 0)) {
                // check for extension and give only allow extensions
                for (int i = 0; i < extensions.length; i++) {
                    // This is a plain endsWith test, so it is case-sensitive: "a.PDF" fails
                    // against "pdf", while "xpdf" passes.
                    if (name.endsWith(extensions[i])) {
                        ret = true;
                        break;
                    }
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
