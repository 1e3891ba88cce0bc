/*
 * Binds records carrying a special amount to the shared money-row layout. Each row shows its type
 * name, creation time and a currency-prefixed value, coloured by sign. The list library calls
 * convert once per row.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.TMSBean;

public class TMSRvAdapter extends BaseQuickAdapter<TMSBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve the green colour resource.
     */
    private Context mContext;

    public TMSRvAdapter(Context mContext) {
        super(R.layout.item_about_money);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, TMSBean.ResponseBean.ListBean item) {
        holder.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,"￥ " + item.getSpecial_tms());
        // For example, "-15" shows red, while "0" and "15" show green. A null or non-numeric value
        // makes parseDouble throw.
        if (Double.parseDouble(item.getSpecial_tms()) <0){
            holder.setTextColor(R.id.tv_num,Color.RED);
        }else {
            holder.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
