/*
 * 押金 records screen. It gives RecordListActivity the DEPOSIT_RECORD_LIST endpoint, a
 * DepositRvAdapter and a Gson parse into YajinBean, and the base does the paging.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.ui.fw.own.adapter.DepositRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.YajinBean;
import com.google.gson.Gson;

import java.util.List;

public class YajinActivity extends RecordListActivity<YajinBean.ResponseBean.ListBean> {

    public YajinActivity() {
        super("押金");
    }

    @Override
    protected String url() {
        return HttpInterface.DEPOSIT_RECORD_LIST;
    }

    @Override
    protected BaseQuickAdapter<YajinBean.ResponseBean.ListBean, BaseViewHolder> createAdapter() {
        return new DepositRvAdapter(this);
    }

    @Override
    protected List<YajinBean.ResponseBean.ListBean> parse(String response) {
        // A reply without response throws here, and the base catches it. A null list is simply
        // ignored by the base.
        return new Gson().fromJson(response, YajinBean.class).getResponse().getList();
    }
}
