/*
 * Builds list rows for a ListView-style BaseAdapter from order entries in the TradeInvoiceBean
 * reply. getCount and getItem read directly from the list the caller supplies. getView reuses a
 * recycled row when one is offered and rewrites its three text fields from the entry at that
 * position.
 */
package com.example.bobocorn_sj.ui.fw.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.main.bean.TradeInvoiceBean;

import java.util.List;

/**
 * The orders of an invoice request: number, amount and date a row, over the caller's own list.
 */
public class TradeInvoiceAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so later changes the caller makes to this list are what getCount and
     * getView see. It must not be null, because getCount calls size on it.
     */
    private final List<TradeInvoiceBean.ResponseBean.ListBean> list;

    public TradeInvoiceAdapter(Context context, List<TradeInvoiceBean.ResponseBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only when no recycled view is offered. Inflating with attachToRoot
        // false uses the parent's layout params without adding the view to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_invoice, parent, false);
        }
        // All three texts are set on every call, so a recycled row never keeps the previous
        // entry's values. For example, trade_sn "A1" with price "9.90" shows as 订单号：A1 and ￥9.90.
        TradeInvoiceBean.ResponseBean.ListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_trade_sn)).setText("订单号：" + item.getTrade_sn());
        ((TextView) convertView.findViewById(R.id.tv_trade_price)).setText("￥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_trade_date)).setText(item.getCreated_at());
        return convertView;
    }
}
