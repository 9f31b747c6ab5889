/*
 * Queries non-system apps on a new background thread and hands the list to the attached view
 * through a Handler. The message carries the list in a Bundle under a fixed key. attachView must
 * run before loadApps, because the thread reads the handler field when it finishes. The handler
 * keeps the view only weakly, so a result for a view that is gone is dropped.
 */
package com.dorririx.getapk.presenter;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.Marker;
import com.dorririx.getapk.base.Releasable;
import com.dorririx.getapk.view.NonSysView;
import com.dorririx.getapk.query.PackageQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NonSysPresenter extends Releasable {

    /**
     * Created with the no-argument Handler constructor, it is tied to the Looper of the thread
     * that calls attachView, and messages are handled there.
     */
    static class NonSysHandler extends Handler {
        WeakReference<NonSysView> viewRef;
        public NonSysHandler(NonSysView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code 1 and the key "non_sys_bundle" must match what sendResult puts in the
            // message.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                ArrayList<ResolveInfo> nonSysApps  = bundle.getParcelableArrayList("non_sys_bundle");
                NonSysView view = viewRef.get();
                if (nonSysApps != null && view != null) {
                    view.showNonSysApps(nonSysApps);
                }
            }
        }
    }

    private NonSysView view;
    private Handler handler;

    public void loadApps() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The handler field is read here, after the query, so it reflects the latest
                // attachView call.
                ArrayList<ResolveInfo> nonSysApps = PackageQuery.queryNonSysApps(App.getContext().getPackageManager());
                sendResult(nonSysApps, handler);
            }
        }.start();
    }

    private void sendResult(ArrayList<ResolveInfo> nonSysApps, Handler handler) {
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("non_sys_bundle", nonSysApps);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void attachView(Marker marker) {
        this.view = (NonSysView) marker;
        this.handler = new NonSysHandler(this.view);
    }

    @Override
    public void release() {

    }

}
