package com.example.bobocorn_sj.base;

import android.widget.TextView;

import butterknife.Bind;

import com.example.bobocorn_sj.R;

/**
 * A screen this part of the app opens but does not build yet: it shows its title only, on the one
 * layout all such screens share.
 */
public abstract class BasePlainActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private final String title;

    /**
     * The title comes from the subclass's no-argument constructor, which is the one the system
     * uses to create the activity.
     */
    protected BasePlainActivity(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        // initView runs after binding, so mTvTitle is already set here.
        mTvTitle.setText(title);
    }
}
