/*
 * Runs two jobs for a search screen. searchApps queries apps matching a keyword on a new thread
 * and returns them to the attached view through a Handler, as a Bundle under a fixed key with code
 * 3. extractApps passes the selected indexes and app list to a BackupTask and starts it.
 * attachView must run before searchApps, since the background thread sends through the handler
 * field it sets.
 */
package com.dorririx.getapk.presenter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.Marker;
import com.dorririx.getapk.base.Releasable;
import com.dorririx.getapk.view.SearchView;
import com.dorririx.getapk.query.AppUtils;
import com.dorririx.getapk.task.BackupTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends Releasable {

    static class SearchHandler extends Handler {
        WeakReference<SearchView> viewRef;

        public SearchHandler(SearchView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code 3 and the key "search_bundle" have to match the values written in
            // sendResult.
            if (msg.what == 3) {
                Bundle bundle = msg.getData();
                ArrayList<ResolveInfo> filterApps = bundle.getParcelableArrayList("search_bundle");
                // If the list is null, or the view is gone, nothing is shown.
                SearchView view = viewRef.get();
                if (filterApps != null && view != null) {
                    view.showSearchResults(filterApps);
                }
            }
        }
    }

    private SearchView view;
    private Handler handler;

    /**
     * No reference to the started task is kept, so it cannot be followed or cancelled from this
     * presenter.
     */
    public void extractApps(List<Integer> indexes, List<ResolveInfo> apps, Context context) {
        new BackupTask(
                context,
                indexes,
                apps
        ).execute();
    }

    /**
     * Each call starts its own thread, and the keyword is final so the anonymous thread can
     * capture it.
     */
    public void searchApps(final String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ResolveInfo> apps =
                        AppUtils.queryApps(App.getInstance().getPackageManager(), keyword);
                // This runs on the background thread, and sendMessage moves delivery onto the
                // handler's Looper thread.
                sendResult(apps, handler);
            }
        }.start();
    }

    private void sendResult(ArrayList<ResolveInfo> apps, Handler handler) {
        Message message = Message.obtain();
        message.what = 3;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("search_bundle", apps);

        message.setData(bundle);

        handler.sendMessage(message);
    }

    /**
     * The cast fails at once if the given object does not implement SearchView, and every call
     * replaces the handler.
     */
    public void attachView(Marker view) {
        this.view = (SearchView) view;
        this.handler = new SearchHandler(this.view);
    }

    @Override
    public void release() {

    }
}
