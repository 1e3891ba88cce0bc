/*
 * Binds each invoice record into item_invoice_history through BaseQuickAdapter. The base class
 * inflates the layout per row and calls convert with that row's record. The data list is set
 * through the base class.
 */
package com.example.bobocorn_sj.ui.fw.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.main.bean.InvoiceHistoryBean;

/**
 * One invoice request a row: company, amount, date and status.
 */
public class InvoiceHistoryAdapter extends BaseQuickAdapter<InvoiceHistoryBean.ResponseBean.DataBean, BaseViewHolder> {

    public InvoiceHistoryAdapter(Context context) {
        super(R.layout.item_invoice_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceHistoryBean.ResponseBean.DataBean item) {
        // The amount is shown after ￥ as the bean gives it, and the status text is shown as is,
        // with no mapping here.
        holder.setText(R.id.tv_company_name, item.getCompany_name())
                .setText(R.id.tv_price_sum, "￥" + item.getPrice_sum())
                .setText(R.id.tv_created_at, item.getCreated_at())
                .setText(R.id.tv_status, item.getStatus());
    }
}
