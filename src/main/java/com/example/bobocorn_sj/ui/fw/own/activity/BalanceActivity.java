/*
 * Balance records screen. It supplies RecordListActivity with the BALANCE_RECORD_LIST endpoint, a
 * BalanceRvAdapter and a Gson parse into BalanceBean, and the base handles requests, paging and
 * refresh.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.ui.fw.own.adapter.BalanceRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.BalanceBean;
import com.google.gson.Gson;

import java.util.List;

public class BalanceActivity extends RecordListActivity<BalanceBean.ResponseBean.ListBean> {

    public BalanceActivity() {
        super("余额");
    }

    @Override
    protected String url() {
        return HttpInterface.BALANCE_RECORD_LIST;
    }

    @Override
    protected BaseQuickAdapter<BalanceBean.ResponseBean.ListBean, BaseViewHolder> createAdapter() {
        return new BalanceRvAdapter(this);
    }

    @Override
    protected List<BalanceBean.ResponseBean.ListBean> parse(String response) {
        // If the reply lacks response, getResponse returns null and this call throws.
        // RecordListActivity catches the exception and logs it. A missing list instead returns
        // null, which the base ignores.
        return new Gson().fromJson(response, BalanceBean.class).getResponse().getList();
    }
}
