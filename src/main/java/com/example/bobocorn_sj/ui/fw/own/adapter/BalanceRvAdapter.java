/*
 * Binds balance records to the shared money-row layout, showing each record's type name, creation
 * time and amount, and colouring the amount by its sign. The list library calls convert once per
 * row with the item at that position.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.BalanceBean;

public class BalanceRvAdapter extends BaseQuickAdapter<BalanceBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Kept only to look up the green colour resource when binding non-negative amounts.
     */
    private Context mContext;

    public BalanceRvAdapter(Context mContext) {
        super(R.layout.item_about_money);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, BalanceBean.ResponseBean.ListBean item) {
        holder.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,"￥ " + item.getMoney());
        // The amount string is parsed again just to pick the colour. For example, "-12.50" turns
        // red, while "0" or "8" take the green resource. A null or non-numeric amount makes
        // parseDouble throw.
        if (Double.parseDouble(item.getMoney()) <0){
            holder.setTextColor(R.id.tv_num,Color.RED);
        }else {
            holder.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
