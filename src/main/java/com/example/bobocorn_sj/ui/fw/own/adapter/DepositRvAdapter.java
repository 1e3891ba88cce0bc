/*
 * Binds deposit records to the shared money-row layout, showing type name, creation time and a
 * currency-prefixed deposit amount. The amount is coloured red when negative and green otherwise.
 * The list library calls convert once per row.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.YajinBean;

public class DepositRvAdapter extends BaseQuickAdapter<YajinBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve the green colour resource.
     */
    private Context mContext;

    public DepositRvAdapter(Context mContext) {
        super(R.layout.item_about_money);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, YajinBean.ResponseBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,"￥ " + item.getDeposit());
        // Zero is not below zero, so "0.00" is shown green, while "-100" is shown red. A null or
        // non-numeric deposit string makes parseDouble throw.
        if (Double.parseDouble(item.getDeposit()) <0){
            helper.setTextColor(R.id.tv_num,Color.RED);
        }else {
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
