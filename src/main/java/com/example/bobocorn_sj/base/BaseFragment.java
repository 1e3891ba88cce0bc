/*
 * Inflates the subclass layout, binds its views and runs initView before the view is returned. It
 * also calls onLazyLoad at most once per fragment instance, at the first onResume or
 * onHiddenChanged where the fragment is both resumed and not hidden. isLoaded gates this and is
 * never reset here, so a recreated view does not load again.
 */
package com.example.bobocorn_sj.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.bobocorn_sj.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the tab and page fragments: inflates getLayoutResource(), binds its views, runs
 * initView(), and calls onLazyLoad() once, the first time the fragment is shown.
 */
public abstract class BaseFragment extends Fragment {
    protected LoadingDialog loadingDialog;
    private boolean isLoaded;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void onLazyLoad();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        // Both callbacks route here. onResume covers a fragment added visible, and onHiddenChanged
        // covers show and hide in a tab host. For example, a hidden tab that resumes does not
        // load, and it loads when it is later shown.
        if (!isLoaded && !isHidden() && isResumed()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
