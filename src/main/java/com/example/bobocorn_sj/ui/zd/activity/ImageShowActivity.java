/*
 * A single-screen viewer. initView hands the intent's data extra straight to Glide, which loads it
 * into the image view.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;

import butterknife.Bind;

/**
 * Shows the picture at "data" (a path or an address).
 */
public class ImageShowActivity extends BaseSwipebackActivity {
    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    public void initView() {
        // with(this) ties the load to this activity's lifecycle, and the image arrives
        // asynchronously.
        Glide.with(this).load(getIntent().getStringExtra("data")).into(mIvImage);
    }
}
