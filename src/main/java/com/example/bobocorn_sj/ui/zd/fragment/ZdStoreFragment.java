package com.example.bobocorn_sj.ui.zd.fragment;

import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseFragment;

import butterknife.Bind;

public class ZdStoreFragment extends BaseFragment {
    @Bind(R.id.tv_tab_name)
    TextView mTvTabName;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
        mTvTabName.setText("进货");
    }

    @Override
    protected void onLazyLoad() {

    }
}
