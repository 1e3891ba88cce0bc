/*
 * Binds coin records to the shared money-row layout: type name, creation time, and the coin amount
 * with a fixed text suffix. The amount is coloured by its sign. The list library calls convert
 * once per row.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.BbcoinBean;

public class BbcoinRvAdapter extends BaseQuickAdapter<BbcoinBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve the green colour resource.
     */
    private Context mContext;

    public BbcoinRvAdapter(Context mContext) {
        super(R.layout.item_about_money);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, BbcoinBean.ResponseBean.ListBean item) {
        holder.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,item.getBbcoin() + "抱抱币");
        // The sign decides the colour. "-3" shows red, while "0" or "5" show green. A null or
        // non-numeric coin string makes parseDouble throw.
        if (Double.parseDouble(item.getBbcoin()) <0){
            holder.setTextColor(R.id.tv_num,Color.RED);
        }else {
            holder.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
