/*
 * Binds five views from an inflated layout root onto a HomeFragment's fields, including a
 * ViewPager and a TabLayout. unbind nulls them all again. Each required lookup throws, naming the
 * field, when the id is missing or the view has the wrong class. Calling unbind a second time
 * throws because the stored target is already cleared.
 */
package com.dorririx.getapk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorririx.getapk.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pathTv = Utils.findRequiredViewAsType(source, R.id.path_tv, "field 'pathTv'", TextView.class);
    // The layout ids here (main_viewpager, main_tabs) differ from the field names, so a rename on
    // either side must be matched in the other.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'tabLayout'", TabLayout.class);
    target.mainSearchRv = Utils.findRequiredViewAsType(source, R.id.main_search_rv, "field 'mainSearchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is nulled, any later unbind call fails the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.toolbar = null;
    target.pathTv = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.mainSearchRv = null;
  }
}
