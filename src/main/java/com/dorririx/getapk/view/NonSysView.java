/*
 * Callback that NonSysPresenter's handler calls with the queried list, but only when that list is
 * non-null.
 */
package com.dorririx.getapk.view;

import android.content.pm.ResolveInfo;

import com.dorririx.getapk.base.Marker;

import java.util.List;

public interface NonSysView extends Marker {

    public void showNonSysApps(List<ResolveInfo> nonSysApps);

}
