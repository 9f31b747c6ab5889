/*
 * Callback that SearchPresenter's handler calls with the keyword query results, skipping a null
 * list.
 */
package com.dorririx.getapk.view;

import android.content.pm.ResolveInfo;

import com.dorririx.getapk.base.Marker;

import java.util.ArrayList;

public interface SearchView extends Marker {

    public void showSearchResults(ArrayList<ResolveInfo> filterApps);

}
