/*
 * Stores the backup folder and the four file-name options in SharedPrefs. By default the folder is
 * MyBackAPK on external storage, and file names use only the label and the version name.
 */
package com.dorririx.getapk.query;

import android.os.Environment;

import java.io.File;

public class Settings {
    /**
     * Ends with a separator because ApkCopier appends the name parts to the path directly.
     */
    private static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyBackAPK" + File.separator;

    public static void setPath(String path) {
        SharedPrefs.setString("path", path);
    }

    public static String getPath() {
        return SharedPrefs.getString("path", storagePath);
    }

    public static boolean isNameMode() {
        // Each key string is the stored name, so changing one resets that option to its default on
        // existing installs.
        return SharedPrefs.getBoolean("mode_name_v2", true);
    }

    public static void setNameMode(boolean b) {
        SharedPrefs.setBoolean("mode_name_v2", b);
    }

    public static boolean isVersionNameMode() {
        // Version-name mode is stored under the key mode_code_v2.
        return SharedPrefs.getBoolean("mode_code_v2", true);
    }

    public static void setVersionNameMode(boolean b) {
        SharedPrefs.setBoolean("mode_code_v2", b);
    }

    public static boolean isPkgMode() {
        return SharedPrefs.getBoolean("mode_pkg_v2", false);
    }

    public static void setPkgMode(boolean b) {
        SharedPrefs.setBoolean("mode_pkg_v2", b);
    }

    public static boolean isVersionCodeMode() {
        return SharedPrefs.getBoolean("mode_in_code_v2", false);
    }

    public static void setVersionCodeMode(boolean b) {
        SharedPrefs.setBoolean("mode_in_code_v2", b);
    }
}
