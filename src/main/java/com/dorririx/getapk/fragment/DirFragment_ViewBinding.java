/*
 * Binds five views from an inflated layout root onto a DirFragment's fields and later clears them
 * again. The constructor fills the fields at once. unbind can run only once, because after the
 * first call the stored target is null and a second call throws.
 */
package com.dorririx.getapk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorririx.getapk.R;

public class DirFragment_ViewBinding implements Unbinder {
  private DirFragment target;

  @UiThread
  public DirFragment_ViewBinding(DirFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another class. A layout change therefore fails at bind time instead of leaving a
    // null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pathTv = Utils.findRequiredViewAsType(source, R.id.path_tv, "field 'pathTv'", TextView.class);
    target.dirLv = Utils.findRequiredViewAsType(source, R.id.dir_lv, "field 'dirLv'", RecyclerView.class);
    target.upBtn = Utils.findRequiredViewAsType(source, R.id.up_btn, "field 'upBtn'", Button.class);
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields is what makes a repeated unbind hit the
    // check above.
    this.target = null;

    target.toolbar = null;
    target.pathTv = null;
    target.dirLv = null;
    target.upBtn = null;
    target.selectBtn = null;
  }
}
