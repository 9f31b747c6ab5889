/*
 * Queries system apps on a new background thread and posts the list to the attached view through a
 * Handler. The message uses code 2 and carries the list in a Bundle under a fixed key. attachView
 * must come before loadApps, because the thread uses the handler field when the query finishes.
 * The view is held weakly by the handler, so a result for a collected view is discarded.
 */
package com.dorririx.getapk.presenter;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.Marker;
import com.dorririx.getapk.base.Releasable;
import com.dorririx.getapk.view.SysView;
import com.dorririx.getapk.query.PackageQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SysPresenter extends Releasable {

    /**
     * Built with the no-argument constructor, it handles messages on the Looper of the thread that
     * called attachView.
     */
    static class SysHandler extends Handler {
        WeakReference<SysView> viewRef;
        public SysHandler(SysView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code 2 and the key "sys_bundle" must stay in step with sendResult.
            if (msg.what == 2) {
                Bundle bundle = msg.getData();
                ArrayList<ResolveInfo> sysApps  = bundle.getParcelableArrayList("sys_bundle");
                SysView view = viewRef.get();
                if (sysApps != null && view != null) {
                    view.showSysApps(sysApps);
                }
            }
        }
    }

    private SysView view;
    private Handler handler;

    public void loadApps() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ResolveInfo> sysApps
                        = PackageQuery.querySysApps(App.getContext().getPackageManager());
                // The handler is read when the query completes, not when loadApps was called.
                sendResult(sysApps, handler);
            }
        }.start();
    }

    private void sendResult(ArrayList<ResolveInfo> sysApps, Handler handler) {
        Message message = Message.obtain();
        message.what = 2;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("sys_bundle", sysApps);

        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void attachView(Marker marker) {
        // A marker that does not implement SysView fails this cast immediately.
        this.view = (SysView) marker;
        this.handler = new SysHandler(this.view);
    }

    @Override
    public void release() {

    }

}
