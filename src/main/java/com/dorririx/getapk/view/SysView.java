/*
 * Callback that SysPresenter's handler calls with the system app list, but only when that list is
 * non-null.
 */
package com.dorririx.getapk.view;

import android.content.pm.ResolveInfo;

import com.dorririx.getapk.base.Marker;

import java.util.List;

public interface SysView extends Marker {

    public void showSysApps(List<ResolveInfo> sysApps);

}
