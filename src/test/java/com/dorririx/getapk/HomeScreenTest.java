/*
 * Checks what the home screen shows right after start, with two user apps and one system app
 * installed: the toolbar title, the backup path label, the two tabs, and each tab's list contents,
 * order and icons.
 */
package com.dorririx.getapk;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.getapk.query.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity activity;

    @Before
    public void installAppsAndStart() throws Exception {
        // Installed out of label order: the lists sort them.
        DeviceApps.install("Notes", "com.example.notes", "3.1", 31, false);
        // The true flag makes Phone a system app, so it belongs to the second tab only.
        DeviceApps.install("Phone", "com.android.phone", "15", 35, true);
        DeviceApps.install("Maps", "com.example.maps", "10.2", 102, false);
        activity = DeviceApps.start();
    }

    @Test
    public void startShowsTitleBackupFolderAndTabs() {
        assertEquals("GetAPK 1.0", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // No path is set here, so the label must show whatever Settings holds by default.
        assertEquals(Settings.getPath(), ((TextView) activity.findViewById(R.id.path_tv)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("System apps", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void nonSystemTabListsAppsWithoutSystemFlagByLabelWithIcons() {
        RecyclerView list = DeviceApps.tabList(activity, 0);
        // The loading spinner beside the list must be hidden once the list is filled. The app's
        // own GetAPK entry also counts as a non-system app and sorts first by label.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loading_pb).getVisibility());
        assertEquals(Arrays.asList("GetAPK", "Maps", "Notes"), DeviceApps.labels(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every bound row needs a loaded icon drawable.
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.item_icon)).getDrawable());
        }
    }

    @Test
    public void systemTabListsOnlySystemApps() {
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Selecting the tab first brings its page on screen before its rows are read.
        assertEquals(Arrays.asList("Phone"), DeviceApps.labels(DeviceApps.tabList(activity, 1)));
    }
}
