package com.dorririx.getapk.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Forwards every back stack change of the host activity to onStackChanged.
 */
public abstract class BackStackFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onStackChanged();
            }
        });
    }

    /**
     * Called for any back stack change, including ones made by other fragments.
     */
    protected abstract void onStackChanged();
}
