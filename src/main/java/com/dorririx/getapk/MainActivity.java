/*
 * Main screen: uses the activity_content layout and, in initViews, adds a HomeFragment to the
 * content container; initData loads nothing.
 */
package com.dorririx.getapk;

import com.dorririx.getapk.base.BaseActivity;
import com.dorririx.getapk.fragment.HomeFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void initViews() {
        addFragment(new HomeFragment(), R.id.content, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

}
