/*
 * Shows the system apps. initViews takes the package manager and asks SysPresenter to load. The
 * presenter answers through showSysApps, which hides the progress bar, shows the list and binds a
 * new AppListAdapter. HomeFragment reads getAdapter and getApps to select, invert and extract apps
 * on this tab.
 */
package com.dorririx.getapk.fragment;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorririx.getapk.R;
import com.dorririx.getapk.adapter.AppListAdapter;
import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.BaseFragment;
import com.dorririx.getapk.presenter.SysPresenter;
import com.dorririx.getapk.view.SysView;

import java.util.List;

/**
 * Shows system apps. The list loads asynchronously through SysPresenter.
 */
public class SysAppFragment extends BaseFragment implements SysView {

    @BindView(R.id.main_rv)
    RecyclerView recyclerView;
    @BindView(R.id.loading_pb)
    ProgressBar loadingPb;

    private SysPresenter presenter;
    private PackageManager packageManager;

    private List<ResolveInfo> apps;
    private AppListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_app;
    }

    @Override
    protected void initViews() {
         // The presenter is created in initListeners. This call assumes that ran first.
         this.packageManager = App.getContext().getPackageManager();
         this.presenter.loadApps();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        this.presenter = new SysPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void showSysApps(List<ResolveInfo> apps) {
        // apps is kept even when the views are null, so getApps returns the latest list while the
        // adapter keeps its earlier one.
        this.apps = apps;
        if (loadingPb != null) {
            loadingPb.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
            // Every call builds a new adapter and layout manager.
            adapter = new AppListAdapter(App.getContext(), apps, this.packageManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Returns null until the first result arrives.
     */
    public AppListAdapter getAdapter() {
        return adapter;
    }

    public List<ResolveInfo> getApps() {
        return apps;
    }
}
