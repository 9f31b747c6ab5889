/*
 * Base for fragments hosted by a BaseActivity. onCreateView inflates getLayoutId, binds views,
 * stops touches from passing through, and then calls initListeners, initData and initViews in that
 * order; onDestroyView drops the bindings. The activity reference set in onAttach and cleared in
 * onDetach guards addFragment and popBack, which stack fragments over R.id.content and pop them
 * again. Subclasses turn on an options menu by overriding useOptionsMenu.
 */
package com.dorririx.getapk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorririx.getapk.R;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;
    protected BaseActivity activity;
    private Releasable destroyListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so an override of useOptionsMenu can't use bound views.
        setHasOptionsMenu(useOptionsMenu());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context fails here with ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        // Consume touches so they don't reach fragments underneath
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initListeners();
        initData();
        initViews();
        return this.rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, but the fragment may stay on the back stack, so the bindings are
        // released here rather than in onDestroy.
        unbinder.unbind();
        if (destroyListener != null) {
            destroyListener.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    public void addFragment(Fragment fragment, String tag, boolean doAddToBackStack, Bundle argumentsBundle) {
        if (activity == null) return;
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (argumentsBundle != null) fragment.setArguments(argumentsBundle);
        // This uses add, not replace, so the fragment below stays in R.id.content, which is why
        // each root view swallows touches. The tag names both the fragment and its back stack
        // entry.
        fragmentTransaction.add(R.id.content, fragment, tag);

        if (doAddToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    public void addFragment(Fragment fragment, String tag, boolean doAddToBackStack) {
        addFragment(fragment, tag, doAddToBackStack, null);
    }

    protected void popBack() {
        if (activity == null) return;
        activity.getSupportFragmentManager().popBackStack();
    }

    protected View getRootView() {
        return rootView;
    }

    protected void setupToolbar(String title, Toolbar toolbar, @DrawableRes int iconRes) {
        toolbar.setTitle(title);
        // 0 is never a valid resource id, so passing it keeps the toolbar's current navigation
        // icon.
        if (iconRes != 0)
            toolbar.setNavigationIcon(iconRes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigating up pops the top back stack entry, the same as popBack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    protected void setupToolbar(@StringRes int titleRes, Toolbar toolbar, @DrawableRes int iconRes) {
        setupToolbar(getString(titleRes), toolbar, iconRes);
    }

    protected boolean useOptionsMenu() {
        return false;
    }
}
