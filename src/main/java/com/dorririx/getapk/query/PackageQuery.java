package com.dorririx.getapk.query;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * Splits the launcher activities, sorted by label, into non-system and system apps.
 */
public class PackageQuery {

    public static ArrayList<ResolveInfo> queryNonSysApps(PackageManager pm) {
        return queryApps(pm, false);
    }

    public static ArrayList<ResolveInfo> querySysApps(PackageManager pm) {
        return queryApps(pm, true);
    }

    private static ArrayList<ResolveInfo> queryApps(PackageManager pm, boolean system) {
        ArrayList<ResolveInfo> list = new ArrayList<>();
        // Every label contains "", so this is every launcher activity.
        for (ResolveInfo app : AppUtils.queryApps(pm, "")) {
            if (((app.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                list.add(app);
            }
        }
        return list;
    }
}
