/*
 * Prints the home screen's title, its backup folder label and each tab's app labels once the
 * activity starts, as a quick look without assertions.
 */
package com.dorririx.getapk;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric with three installed apps and prints what the home screen shows.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        DeviceApps.install("Maps", "com.example.maps", "10.2", 102, false);
        DeviceApps.install("Notes", "com.example.notes", "3.1", 31, false);
        DeviceApps.install("Phone", "com.android.phone", "15", 35, true);

        // The apps are installed before start, so the tab lists include them.
        MainActivity activity = DeviceApps.start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        System.out.println("Title:         " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Backup folder: " + ((TextView) activity.findViewById(R.id.path_tv)).getText());
        // Loops over however many tabs exist, printing each tab's labels in list order.
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            System.out.println("Tab " + tabs.getTabAt(tab).getText() + ": " + DeviceApps.labels(DeviceApps.tabList(activity, tab)));
        }
    }
}
