/*
 * Binds special coin records to the shared money-row layout. Each row shows its type name,
 * creation time and the coin amount followed by a fixed text suffix, and the amount is coloured by
 * sign. The list library calls convert once per row.
 */
package com.example.bobocorn_sj.ui.fw.own.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.bean.SpecialBbcoinBean;

public class SpecialBbcoinRvAdapter extends BaseQuickAdapter<SpecialBbcoinBean.ResponseBean.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve the green colour resource.
     */
    private Context mContext;

    public SpecialBbcoinRvAdapter(Context mContext) {
        super(R.layout.item_about_money);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBbcoinBean.ResponseBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getType_name())
                .setText(R.id.tv_date,item.getCreated_at())
                .setText(R.id.tv_num,item.getSpecial_bbcoin() + "抱抱币");
        // A negative value such as "-2" gives red, and "0" or "7" give green. Any string
        // parseDouble rejects, including null, throws while the row binds.
        if (Double.parseDouble(item.getSpecial_bbcoin()) <0){
            helper.setTextColor(R.id.tv_num,Color.RED);
        }else {
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.green));
        }
    }
}
