/*
 * Robolectric tests of the backup folder chooser, driven through the real menu and buttons. Setup
 * builds a small folder tree under external storage and stores a subfolder that does not exist yet
 * as the path. It then starts the app through DeviceApps and opens the chooser from the toolbar
 * menu. The tests browse down and up, select a folder, remove the home screen while the chooser
 * closes, and press up at the top of the file system.
 */
package com.dorririx.getapk;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.getapk.fragment.HomeFragment;
import com.dorririx.getapk.query.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirChooserTest {
    private MainActivity activity;
    private File top;

    @Before
    public void startAtAFolderThatDoesNotExistYet() throws Exception {
        top = new File(Environment.getExternalStorageDirectory(), "top");
        // top holds the folders b and a and the file A.apk. The stored path points at top/new,
        // which is never created, so the chooser opens on an empty listing.
        new File(top, "b").mkdirs();
        new File(top, "A.apk").createNewFile();
        new File(top, "a").mkdirs();
        Settings.setPath(new File(top, "new").getPath() + File.separator);
        activity = DeviceApps.start();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_backup_folder, 0);
        shadowOf(getMainLooper()).idle();
    }

    private View chooser() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    private String shownPath() {
        // Pending main looper work runs first, so a click's effect is visible before the text is
        // read.
        shadowOf(getMainLooper()).idle();
        return ((TextView) chooser().findViewById(R.id.path_tv)).getText().toString();
    }

    private RecyclerView rows() {
        return (RecyclerView) chooser().findViewById(R.id.dir_lv);
    }

    /**
     * Each row as name, detail and whether it has the folder placeholder.
     */
    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            // The Robolectric shadow tells which drawable resource the icon was created from, and
            // this picks between the folder and file placeholders.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId();
            texts.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_detail)).getText() + "|"
                    + (icon == R.mipmap.folder_style_blue ? "folder" : icon == R.mipmap.file_style_blue ? "file" : "?"));
        }
        return texts;
    }

    @Test
    public void browseIntoAFolderGoUpAndSelect() {
        assertEquals(new File(top, "new").getPath(), shownPath());
        assertEquals(0, rows().getChildCount());

        chooser().findViewById(R.id.up_btn).performClick();
        assertEquals(top.getPath(), shownPath());
        // The expected order puts folders before the file. Folders show "directory" as the detail,
        // and the file's detail is empty.
        assertEquals(Arrays.asList("a|directory|folder", "b|directory|folder", "A.apk||file"), rowTexts());

        // Row 2 is the file A.apk. Clicking it must not change the folder, since only directories
        // are opened.
        rows().getChildAt(2).performClick();
        assertEquals(top.getPath(), shownPath());
        // Row 1 is folder b.
        rows().getChildAt(1).performClick();
        assertEquals(new File(top, "b").getPath(), shownPath());
        chooser().findViewById(R.id.up_btn).performClick();
        // Going up from b returns to top, so select stores top with a trailing separator and
        // closes the chooser.
        chooser().findViewById(R.id.select_btn).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(top.getPath() + File.separator, Settings.getPath());
        // The home screen's path line must show the new path after the chooser has closed.
        assertEquals(Settings.getPath(), ((TextView) activity.findViewById(R.id.path_tv)).getText().toString());
    }

    @Test
    public void aRemovedHomeScreenNoLongerFollowsTheBackStack() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.getFragments().get(0);
        assertTrue(home instanceof HomeFragment);
        // The home screen is removed before the chooser is popped, so it is detached while the
        // back stack changes. When it is added back, its path line must still show the stored
        // path.
        fragments.beginTransaction().remove(home).commitNow();
        fragments.popBackStack();
        shadowOf(getMainLooper()).idle();
        fragments.beginTransaction().add(R.id.content, home).commitNow();
        assertEquals(Settings.getPath(), ((TextView) activity.findViewById(R.id.path_tv)).getText().toString());
    }

    @Test
    public void upStaysAtTheTopOfTheFileSystem() {
        // There is one click for top and one for each of its ancestors, which is enough to reach
        // the top of the file system.
        for (File dir = top; dir != null; dir = dir.getParentFile()) {
            chooser().findViewById(R.id.up_btn).performClick();
        }
        assertEquals(File.separator, shownPath());
        // At the top getParentFile is null, so a further click leaves the path unchanged.
        chooser().findViewById(R.id.up_btn).performClick();
        assertEquals(File.separator, shownPath());
    }
}
