/*
 * Lets a fragment react to back stack changes of its host activity: it registers a listener with
 * the activity's fragment manager on attach and removes it on detach, so onStackChanged runs only
 * while attached.
 */
package com.dorririx.getapk.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public abstract class BackStackFragment extends BaseFragment {

    /**
     * Kept in a field so that the same instance that was added can be removed in onDetach.
     */
    private final FragmentManager.OnBackStackChangedListener stackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            onStackChanged();
        }
    };
    private FragmentManager stackManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stackManager = ((BaseActivity) context).getSupportFragmentManager();
        stackManager.addOnBackStackChangedListener(stackListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stackManager.removeOnBackStackChangedListener(stackListener);
    }

    /**
     * Called for any back stack change while attached, including ones made by other fragments.
     */
    protected abstract void onStackChanged();
}
