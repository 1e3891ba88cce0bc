package com.example.bobocorn_sj.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: shows getLayoutId(), binds its views, then runs initView(), all inside
 * onCreate, so a subclass can use its views right after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before setContentView and initView, so a subclass can use it inside
        // initView.
        mContext = this;
        // getLayoutId is called during onCreate, so it must not depend on anything a subclass sets
        // up in initView.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
