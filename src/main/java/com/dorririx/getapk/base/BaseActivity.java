/*
 * Base for activities: onCreate sets the layout from getLayoutId, binds views with ButterKnife,
 * then calls initData and initViews in that order, and onDestroy releases the bindings.
 * addFragment puts a fragment into a container, with an optional back stack entry.
 */
package com.dorririx.getapk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // Runs after binding, so both hooks can already use the bound views; data comes first so
        // that initViews can read it.
        initData();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void addFragment(Fragment fragment, int containerId, boolean stackInHistory) {
        addFragment(fragment, containerId, stackInHistory, null);
    }

    public void addFragment(Fragment fragment, int containerId, boolean stackInHistory,
                            Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (null != bundle) {
            fragment.setArguments(bundle);
        }

        // Replace removes whatever the container held; with stackInHistory set, pressing back pops
        // this transaction and restores the earlier content.
        transaction.replace(containerId, fragment);
        if (stackInHistory) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
