package com.example.bobocorn_sj.base;

import android.widget.TextView;

import butterknife.Bind;

import com.example.bobocorn_sj.R;

/**
 * A main-screen tab this part of the app does not build yet: it shows the tab's name only.
 */
public abstract class BaseTabFragment extends BaseFragment {
    @Bind(R.id.tv_tab_name)
    TextView mTvTabName;
    private final String tabName;

    /**
     * The name comes from each subclass's no-argument constructor, not from fragment arguments.
     */
    protected BaseTabFragment(String tabName) {
        this.tabName = tabName;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
        mTvTabName.setText(tabName);
    }

    @Override
    protected void onLazyLoad() {

    }
}
