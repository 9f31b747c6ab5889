/*
 * Static helpers around the package manager and storage: reading this app's version name,
 * announcing a new file to the media scanner, listing launcher apps filtered by label, listing a
 * folder with directories first, and mapping the four file-name options by index to Settings.
 * ApkCopier uses scanFile for each new copy, and the index order 0 to 3 matches the order in which
 * it appends the name parts.
 */
package com.dorririx.getapk.query;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorririx.getapk.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    public static String getVersionName() {
        PackageManager packageManager = App.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves packageInfo null, and callers then get null instead of a version
        // name.
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.versionName;
    }

    public static void scanFile(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        // The broadcast asks the system media scanner to add the file to the media store.
        App.getInstance().sendBroadcast(mediaScanIntent);
    }


    // 根据搜索内容查找应用并排序
    public static ArrayList<ResolveInfo> queryApps(PackageManager pm, String keywords) {
        // 获取包含应用信息的列表
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<ResolveInfo> apps = (ArrayList<ResolveInfo>) pm.queryIntentActivities(main, 0);

        // Sorting before filtering keeps the result in display-name order.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

        ArrayList<ResolveInfo> list = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // contains is case-sensitive, so a keyword must match the label's case.
            if (apps.get(i).loadLabel(pm).toString().contains(keywords)) {
                list.add(apps.get(i));
            }
        }
        return list;
    }

    public static List<File> listFiles(String path) {
        File f = new File(path);
        // File.listFiles gives null for a missing path, a non-directory or an I/O error, and an
        // empty list is returned then.
        File[] files = f.listFiles();
        if (files == null) {
            return new ArrayList<File>();
        }
        // Arrays.asList wraps the array as a fixed-size list; sorting works in place, but callers
        // can't add or remove entries.
        List<File> sortedFiles = Arrays.asList(files);
        Collections.sort(sortedFiles, new FileComparator());
        return sortedFiles;
    }

    /**
     * 设置模式
     */
    public static void setMode(int mode, boolean b) {
        // Indexes outside 0 to 3 change nothing.
        switch (mode) {
            case 0:
                Settings.setNameMode(b);
                break;
            case 1:
                Settings.setVersionNameMode(b);
                break;
            case 2:
                Settings.setPkgMode(b);
                break;
            case 3:
                Settings.setVersionCodeMode(b);
                break;
        }
    }


    public static boolean getMode(int mode) {
        boolean ret = false;
        // Indexes outside 0 to 3 read as false.
        switch (mode) {
            case 0:
                ret = Settings.isNameMode();
                break;
            case 1:
                ret = Settings.isVersionNameMode();
                break;
            case 2:
                ret = Settings.isPkgMode();
                break;
            case 3:
                ret = Settings.isVersionCodeMode();
                break;
        }
        return ret;
    }
}
