/*
 * Orders files with directories first, then by name, ignoring case.
 */
package com.dorririx.getapk.query;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        // This is a raw Comparator, so anything other than a File throws ClassCastException.
        return compareFiles((File) a, (File) b);
    }

    public int compareFiles(File a, File b) {
        if (a == b) {
            return 0;
        }
        if (a.isDirectory() && b.isFile()) {
            return -1;
        }
        if (a.isFile() && b.isDirectory()) {
            return 1;
        }
        // Two directories, two files, or a path that is neither a file nor a directory all reach
        // this name comparison.
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
