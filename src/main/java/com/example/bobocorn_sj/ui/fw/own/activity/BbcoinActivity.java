/*
 * 抱抱币 records screen. It gives RecordListActivity the BBCOIN_RECORD_LIST endpoint, a
 * BbcoinRvAdapter and a Gson parse into BbcoinBean, and the base does the paging.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.ui.fw.own.adapter.BbcoinRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.BbcoinBean;
import com.google.gson.Gson;

import java.util.List;

public class BbcoinActivity extends RecordListActivity<BbcoinBean.ResponseBean.ListBean> {

    public BbcoinActivity() {
        super("抱抱币");
    }

    @Override
    protected String url() {
        return HttpInterface.BBCOIN_RECORD_LIST;
    }

    @Override
    protected BaseQuickAdapter<BbcoinBean.ResponseBean.ListBean, BaseViewHolder> createAdapter() {
        return new BbcoinRvAdapter(this);
    }

    @Override
    protected List<BbcoinBean.ResponseBean.ListBean> parse(String response) {
        // A reply without response makes getResponse null and throws here. The base catches it, so
        // the list stays as it was.
        return new Gson().fromJson(response, BbcoinBean.class).getResponse().getList();
    }
}
