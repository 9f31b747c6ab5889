/*
 * Drives the home screen's toolbar actions through Robolectric against three installed apps, two
 * user apps and one flagged as system, with the backup folder pointed at a Backup directory under
 * external storage. Each test starts from the activity launched in setup, then works the UI as a
 * user would: ticking row checkboxes, firing menu items by id, typing in the search view or
 * clicking dialog items. The helpers share the activity field. ticks and extract let the main
 * looper or the background work finish before reading state, so the assertions see settled views
 * and dialogs.
 */
package com.dorririx.getapk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorririx.getapk.adapter.AppListAdapter;
import com.dorririx.getapk.fragment.DirFragment;
import com.dorririx.getapk.fragment.HomeFragment;
import com.dorririx.getapk.query.AppUtils;
import com.dorririx.getapk.query.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {
    private MainActivity activity;
    private File mapsApk;
    private File backup;

    @Before
    public void installAppsAndStart() throws Exception {
        // The returned file is the Maps APK's source. It is kept so the extract test can compare
        // bytes with it and later delete it. The last argument marks Phone alone as a system app.
        mapsApk = DeviceApps.install("Maps", "com.example.maps", "10.2", 102, false);
        DeviceApps.install("Notes", "com.example.notes", "3.1", 31, false);
        DeviceApps.install("Phone", "com.android.phone", "15", 35, true);
        backup = new File(Environment.getExternalStorageDirectory(), "Backup");
        // The trailing separator matters: the extract and chooser tests compare the result message
        // and Settings.getPath() against this exact string.
        Settings.setPath(backup.getPath() + File.separator);
        activity = DeviceApps.start();
    }

    /**
     * Runs the toolbar menu item with this id as if it were chosen, without opening the overflow
     * menu.
     */
    private void clickMenu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * row indexes the RecyclerView's current child views, not adapter positions.
     */
    private CheckBox pick(RecyclerView list, int row) {
        return (CheckBox) list.getChildAt(row).findViewById(R.id.item_pick);
    }

    private List<Boolean> ticks(RecyclerView list) throws Exception {
        // Idles the main looper first, so list refreshes posted by invert or select all are
        // applied before the checkboxes are read.
        shadowOf(getMainLooper()).idle();
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ticks.add(pick(list, i).isChecked());
        }
        return ticks;
    }

    /**
     * Extracts the showing list's ticked apps and returns the result dialog's message, or null when
     * none shows.
     */
    private String extract() throws Exception {
        clickMenu(R.id.action_extract);
        // The progress dialog must be up at once. waitFor then polls until the extract work
        // dismisses it.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        DeviceApps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // ProgressDialog subclasses the framework AlertDialog, not the support one. When no result
        // dialog followed, the latest dialog is still the progress dialog, and this yields null.
        Dialog result = ShadowDialog.getLatestDialog();
        return result instanceof AlertDialog ? ((TextView) result.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void tickingSelectsAndColoursTheRow() throws Exception {
        RecyclerView list = DeviceApps.tabList(activity, 0);
        // The row view is read once and reused, so both colour checks look at the same view after
        // each click.
        View row = list.getChildAt(1);
        pick(list, 1).performClick();
        // Clicking row 1 selects adapter position 1 and paints the row color_select. A second
        // click empties the selection and restores white.
        assertEquals(Arrays.asList(1), ((AppListAdapter) list.getAdapter()).getSelectedPositions());
        assertEquals(activity.getResources().getColor(R.color.color_select), ((ColorDrawable) row.getBackground()).getColor());
        pick(list, 1).performClick();
        assertEquals(Collections.emptyList(), ((AppListAdapter) list.getAdapter()).getSelectedPositions());
        assertEquals(activity.getResources().getColor(R.color.white), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void selectAllAndInvertActOnTheShowingList() throws Exception {
        RecyclerView apps = DeviceApps.tabList(activity, 0);
        pick(apps, 0).performClick();
        // With row 0 ticked out of three rows, invert gives false, true, true. Select all then
        // ticks every row, while the System apps tab keeps its single row unticked.
        clickMenu(R.id.action_invert);
        assertEquals(Arrays.asList(false, true, true), ticks(apps));
        clickMenu(R.id.action_select_all);
        assertEquals(Arrays.asList(true, true, true), ticks(apps));
        assertEquals(Arrays.asList(false), ticks(DeviceApps.tabList(activity, 1)));
    }

    @Test
    public void extractCopiesTickedApksOrSaysFailed() throws Exception {
        // With nothing ticked, no result dialog appears and the backup folder is not even created.
        assertNull(extract());
        assertFalse(backup.exists());

        RecyclerView apps = DeviceApps.tabList(activity, 0);
        // Rows 1 and 2 are Maps and Notes, after GetAPK at row 0 in label order.
        pick(apps, 1).performClick();
        pick(apps, 2).performClick();
        // Files are named label-versionName.apk, and Maps must match its source byte for byte.
        assertEquals("Saved to " + backup.getPath() + File.separator, extract());
        assertArrayEquals(Files.readAllBytes(mapsApk.toPath()), Files.readAllBytes(new File(backup, "Maps-10.2.apk").toPath()));
        assertEquals("APK of com.example.notes", new String(Files.readAllBytes(new File(backup, "Notes-3.1.apk").toPath())));
        // Every app's streams are closed, not only the last one's.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            String target = fd.getCanonicalPath();
            // Each open descriptor is resolved to its target path. None may still point into the
            // backup folder or into the folder holding the Maps source.
            assertFalse(target, target.startsWith(backup.getCanonicalPath()) || target.startsWith(mapsApk.getParentFile().getCanonicalPath()));
        }

        // The ticks are left untouched, so this extract covers the same apps and, with the Maps
        // source gone, must report failure.
        mapsApk.delete();
        assertEquals("Extract failed", extract());
    }

    @Test
    public void searchShowsMatchesInPlaceOfTabsAndExtractsThem() throws Exception {
        final SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.main_search_rv);
        // Case-sensitive: "n" is in "Phone", a system app, and not in "Notes".
        search.setQuery("n", false);
        // Search results appear asynchronously, so the test waits until the results list is
        // visible and has rows.
        DeviceApps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getVisibility() == View.VISIBLE && results.getChildCount() > 0;
            }
        });
        assertEquals(Arrays.asList("Phone"), DeviceApps.labels(results));
        // While a query is active, the tab pager is hidden in favour of the results list.
        assertEquals(View.GONE, activity.findViewById(R.id.main_viewpager).getVisibility());

        // A tick in the results list is enough for extract, which saves Phone as Phone-15.apk.
        pick(results, 0).performClick();
        extract();
        assertTrue(new File(backup, "Phone-15.apk").exists());

        // Clearing the query restores the tabs and pager at once, with no wait.
        search.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_tabs).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_viewpager).getVisibility());
    }

    @Test
    public void namingModesShowAndWriteAtOnceAndNameTheNextExtract() throws Exception {
        clickMenu(R.id.action_naming_mode);
        // The naming dialog lists four checkable modes. The first two start checked, which gives
        // the default label-versionName names.
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(getMainLooper()).idle();
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            checked.add(modes.isItemChecked(i));
        }
        assertEquals(Arrays.asList(true, true, false, false), checked);

        // The arguments are view, position and id. Unticking mode 1 and ticking mode 2 must reach
        // AppUtils immediately. The next extract of Maps then names it Maps-com.example.maps.apk
        // instead of Maps-10.2.apk.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        assertFalse(AppUtils.getMode(1));
        assertTrue(AppUtils.getMode(2));

        pick(DeviceApps.tabList(activity, 0), 1).performClick();
        extract();
        assertTrue(new File(backup, "Maps-com.example.maps.apk").exists());
    }

    @Test
    public void backupFolderOpensTheChooserOverHomeAndBackClosesItWithoutSaving() throws Exception {
        // The chooser replaces the fragment in R.id.content, so the test waits until a DirFragment
        // sits there.
        clickMenu(R.id.action_backup_folder);
        DeviceApps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DirFragment;
            }
        });
        Toolbar chooserBar = (Toolbar) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the chooser's toolbar, which includes its navigation
        // button.
        for (int i = 0; i < chooserBar.getChildCount(); i++) {
            if (chooserBar.getChildAt(i) instanceof ImageButton) {
                chooserBar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        // Going back must not save: the path and its label still read the folder set in setup.
        assertEquals(backup.getPath() + File.separator, Settings.getPath());
        assertEquals(Settings.getPath(), ((TextView) activity.findViewById(R.id.path_tv)).getText().toString());
    }
}
