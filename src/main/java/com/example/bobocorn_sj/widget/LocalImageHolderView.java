/*
 * Binds one string item into a banner page: initView looks up the ivPost ImageView in the item
 * layout, and updateUI has Glide load the string into it.
 */
package com.example.bobocorn_sj.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.example.bobocorn_sj.R;

public class LocalImageHolderView extends Holder<String> {
    private Context mContext;
    private ImageView ivBanner;

    public LocalImageHolderView(Context context, View itemView) {
        super(itemView);
        // The context is kept only for the Glide.with call in updateUI.
        this.mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        ivBanner = itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(String data) {
        Glide.with(mContext)
                .load(data)
                .into(ivBanner);
    }

}
