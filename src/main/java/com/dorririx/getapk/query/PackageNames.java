/*
 * Looks up the package name or display label of the resolve info at a position in a list; an
 * out-of-range position throws IndexOutOfBoundsException.
 */
package com.dorririx.getapk.query;

import android.content.pm.ResolveInfo;

import com.dorririx.getapk.base.App;

import java.util.List;

public class PackageNames {

    public static String getPackageName(int position, List<ResolveInfo> resolveInfoList) {
        return resolveInfoList.get(position).activityInfo.packageName;
    }

    public static String getAppLabel(int position, List<ResolveInfo> resolveInfoList) {
        return resolveInfoList.get(position).loadLabel(App.getInstance().getPackageManager()).toString();
    }
}
