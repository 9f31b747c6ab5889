/*
 * Copies the installed APK of each selected launcher entry into the folder from Settings, naming
 * each copy from the parts enabled there. The selected positions index into the resolve info list;
 * the package name and label come from PackageNames, and the version data from the package
 * manager. Each newly created file is handed to the media scanner, and the whole batch stops at
 * the first failed lookup or I/O error.
 */
package com.dorririx.getapk.query;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dorririx.getapk.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ApkCopier {
    // Returns 1 = copied, 2 = failed, 3 = file already existed (status of the last app), 0 if nothing selected
    public static int copyApks(List<Integer> positions, List<ResolveInfo> resolveInfoList) {
        String path = Settings.getPath();
        boolean nameMode = Settings.isNameMode();
        boolean versionNameMode = Settings.isVersionNameMode();
        boolean pkgMode = Settings.isPkgMode();
        boolean versionCodeMode = Settings.isVersionCodeMode();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        int ret = 0;
        try {
            for (int i = 0; i < positions.size(); i++) {
                String name = PackageNames.getPackageName(positions.get(i), resolveInfoList);

                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(name, 0);
                String apkPath = App.getInstance().getPackageManager().getApplicationInfo(name, 0).sourceDir;
                File apkFile = new File(apkPath);
                File destDirFile = new File(path);
                if (!destDirFile.exists()) {
                    destDirFile.mkdirs();
                }

                // The default folder from Settings ends with a separator, so the name parts join
                // it without adding one.
                String destPath = path;
                if (nameMode) {
                    destPath += PackageNames.getAppLabel(positions.get(i), resolveInfoList) + "-";
                }
                if (versionNameMode) {
                    destPath += packageInfo.versionName + "-";
                }
                if (pkgMode) {
                    destPath += name + "-";
                }
                if (versionCodeMode) {
                    destPath += packageInfo.versionCode + "-";
                }
                ret = 1;
                // Drops the trailing dash and adds the extension. Example: folder
                // /sdcard/MyBackAPK/, with the default name and version-name parts on, label Notes
                // and version 1.2 gives /sdcard/MyBackAPK/Notes-1.2-, then
                // /sdcard/MyBackAPK/Notes-1.2.apk.
                destPath = destPath.substring(0, destPath.length() - 1) + ".apk";

                File destFile = new File(destPath);
                // These branches only set the status; the copy below runs in all three, and
                // FileOutputStream truncates an existing file.
                if (destFile.exists()) {
                    ret = 3;
                } else if (destFile.createNewFile()) {
                    AppUtils.scanFile(destPath);
                } else {
                    ret = 2;
                }
                fis = new FileInputStream(apkFile);
                fos = new FileOutputStream(destFile);

                int len;
                // One-mebibyte buffer, copied until read reports the end of the stream.
                byte[] bytes = new byte[1024 * 1024];
                while ((len = fis.read(bytes)) > 0) {
                    fos.write(bytes, 0, len);
                }
                fis.close();
                fos.close();
            }

            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            return ret;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 2;
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        } finally {
            // Closes the streams that an exception left open; closing again does nothing.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
