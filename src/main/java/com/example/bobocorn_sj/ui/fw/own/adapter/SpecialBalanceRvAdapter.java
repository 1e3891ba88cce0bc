/*
 * Binds special-balance records to the shared money-row layout. Each row gets its type name,
 * creation time and a currency-prefixed amount, and the amount's colour follows its sign. The list
 * library calls convert once per row with that position's item.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.SpecialBalanceBean;

public class SpecialBalanceRvAdapter extends BaseQuickAdapter<SpecialBalanceBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve the green colour resource.
     */
    private Context mContext;

    public SpecialBalanceRvAdapter(Context mContext) {
        super(R.layout.item_about_money);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBalanceBean.ResponseBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,"￥ " + item.getSpecial_money());
        // The displayed string is parsed a second time only for colour. "-0.5" gives red, and "20"
        // gives green. A null or non-numeric amount makes parseDouble throw.
        if (Double.parseDouble(item.getSpecial_money()) <0){
            helper.setTextColor(R.id.tv_num,Color.RED);
        }else {
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
