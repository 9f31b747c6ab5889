/*
 * Builds the home screen and routes every menu action to the list that is currently showing. The
 * toolbar shows the app name with its version, and the path line shows the stored backup folder. A
 * ViewPager holds two tab fragments, non-system apps at index 0 and system apps at index 1. Typing
 * in the menu's search box asks SearchPresenter for matches, and the presenter answers through
 * showSearchResults. That call swaps a results list in place of the tabs, and clearing the text
 * swaps the tabs back. onStackChanged reads the stored path again when the back stack changes,
 * such as after the folder chooser saves a folder and closes.
 */
package com.dorririx.getapk.fragment;

import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorririx.getapk.R;
import com.dorririx.getapk.adapter.AppListAdapter;
import com.dorririx.getapk.adapter.TabPagerAdapter;
import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.BackStackFragment;
import com.dorririx.getapk.presenter.SearchPresenter;
import com.dorririx.getapk.query.AppUtils;
import com.dorririx.getapk.query.Settings;
import com.dorririx.getapk.task.BackupTask;
import com.dorririx.getapk.view.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen: the backup folder, the two app tabs and the actions on the showing list. Its
 * views are bound by HomeFragment_ViewBinding.
 */
public class HomeFragment extends BackStackFragment implements SearchView {

    Toolbar toolbar;
    TextView pathTv;
    ViewPager viewPager;
    TabLayout tabLayout;
    RecyclerView mainSearchRv;

    private SearchPresenter presenter;
    /**
     * Both tab fragments are kept so that getShowingAdapter and the extract action can reach their
     * adapters and lists by tab index.
     */
    private NonSysAppFragment nonSysAppFragment;
    private SysAppFragment sysAppFragment;
    private AppListAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Titled first, so that the support action bar keeps this title.
        toolbar.setTitle(getString(R.string.app_name) + " " + AppUtils.getVersionName());
        activity.setSupportActionBar(toolbar);
        pathTv.setText(Settings.getPath());

        nonSysAppFragment = new NonSysAppFragment();
        sysAppFragment = new SysAppFragment();
        List<String> titles = Arrays.asList(getString(R.string.non_sys_apps), getString(R.string.sys_apps));
        // This order must match titles and the index checks below: index 0 is the non-system tab
        // and index 1 is the system tab.
        List<Fragment> fragments = Arrays.<Fragment>asList(nonSysAppFragment, sysAppFragment);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        presenter = new SearchPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean useOptionsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        android.support.v7.widget.SearchView searchView = (android.support.v7.widget.SearchView)
                MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query never reaches the presenter; it only brings the tabs back.
                if (newText.isEmpty()) {
                    showSearchList(false);
                } else {
                    presenter.searchApps(newText);
                }
                return true;
            }
        });
    }

    @Override
    public void showSearchResults(ArrayList<ResolveInfo> filterApps) {
        // Each result set gets a new adapter, so a selection made in earlier results does not
        // carry over.
        searchAdapter = new AppListAdapter(App.getContext(), filterApps, App.getContext().getPackageManager());
        mainSearchRv.setLayoutManager(new LinearLayoutManager(App.getContext()));
        mainSearchRv.setAdapter(searchAdapter);
        showSearchList(true);
    }

    /**
     * The search results in place of the tabs, or the tabs again.
     */
    private void showSearchList(boolean show) {
        // Exactly one of the results list and the tabs is visible, and isSearching reads this
        // visibility as the search mode.
        mainSearchRv.setVisibility(show ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private boolean isSearching() {
        return mainSearchRv.getVisibility() == View.VISIBLE;
    }

    /**
     * The search results while they show, else the current tab's list; null until it has loaded.
     */
    private AppListAdapter getShowingAdapter() {
        if (isSearching()) {
            return searchAdapter;
        }
        return viewPager.getCurrentItem() == 0 ? nonSysAppFragment.getAdapter() : sysAppFragment.getAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The adapter can be null while the current tab has not loaded; select all and invert then
        // do nothing.
        AppListAdapter adapter = getShowingAdapter();
        switch (item.getItemId()) {
            case R.id.action_select_all:
                if (adapter != null) {
                    adapter.selectAll();
                }
                return true;
            case R.id.action_invert:
                if (adapter != null) {
                    adapter.invertSelection();
                }
                return true;
            case R.id.action_extract:
                // While searching, adapter is searchAdapter, which showSearchResults assigns
                // before it makes the results visible, so it is not null here.
                if (isSearching()) {
                    presenter.extractApps(adapter.getSelectedPositions(), adapter.getApps(), activity);
                } else if (adapter != null) {
                    // The selected positions are applied to the app list of the tab that is
                    // showing.
                    List<ResolveInfo> apps = viewPager.getCurrentItem() == 0 ? nonSysAppFragment.getApps() : sysAppFragment.getApps();
                    new BackupTask(activity, adapter.getSelectedPositions(), apps).execute();
                }
                return true;
            case R.id.action_backup_folder:
                // Opens the folder chooser. Once the chooser saves a folder and pops back,
                // onStackChanged shows the new path.
                addFragment(new DirFragment(), "dir", true);
                return true;
            case R.id.action_naming_mode:
                showNamingModes();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showNamingModes() {
        // There is one entry per item of R.array.name_modes, and the dialog pairs entries with
        // items by index.
        boolean[] checked = new boolean[4];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = AppUtils.getMode(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.naming_mode)
                .setMultiChoiceItems(R.array.name_modes, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each toggle is saved at once. The OK button has no listener and only
                        // closes the dialog.
                        AppUtils.setMode(which, isChecked);
                    }
                })
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    protected void onStackChanged() {
        // The chooser stores the path with a trailing separator, so the path line shows it that
        // way.
        pathTv.setText(Settings.getPath());
    }
}
