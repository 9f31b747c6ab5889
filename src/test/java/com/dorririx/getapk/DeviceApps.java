package com.dorririx.getapk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: apps installed in Robolectric's package manager as a device would have them,
 * the app started from the launcher, and what its lists show.
 */
public class DeviceApps {

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Installs an app with one launcher activity and returns its APK file, which holds
     * "APK of " and the package name.
     */
    public static File install(String label, String packageName, String versionName, int versionCode,
                               boolean system) throws IOException {
        File apk = new File(RuntimeEnvironment.getApplication().getDataDir(), "app/" + packageName + ".apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), ("APK of " + packageName).getBytes());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        appInfo.sourceDir = apk.getPath();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = versionName;
        packageInfo.versionCode = versionCode;
        packageInfo.applicationInfo = appInfo;
        shadowOf(pm).installPackage(packageInfo);

        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".MainActivity";
        resolveInfo.activityInfo.applicationInfo = appInfo;
        resolveInfo.nonLocalizedLabel = label;
        shadowOf(pm).addResolveInfoForIntent(launcher(), resolveInfo);
        return apk;
    }

    /**
     * Starts MainActivity from the launcher and waits until both tabs have loaded.
     */
    public static MainActivity start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabList(activity, 0).getAdapter() != null && tabList(activity, 1).getAdapter() != null;
            }
        });
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, while worker threads do their part.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The list of tab 0 (non-system apps) or tab 1 (system apps).
     */
    public static RecyclerView tabList(MainActivity activity, int tab) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().equals(tab == 0 ? "NonSysAppFragment" : "SysAppFragment")) {
                return (RecyclerView) page.getView().findViewById(R.id.main_rv);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * The labels of the rows that a list shows.
     */
    public static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
        }
        return labels;
    }
}
