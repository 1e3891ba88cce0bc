/*
 * 专项抱抱币 records screen. It plugs the SPECIAL_BBCOIN_RECORD_LIST endpoint, a SpecialBbcoinRvAdapter
 * and a Gson parse into SpecialBbcoinBean into RecordListActivity, which handles paging and
 * refresh.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.ui.fw.own.adapter.SpecialBbcoinRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.SpecialBbcoinBean;
import com.google.gson.Gson;

import java.util.List;

public class SpecialBbcoinActivity extends RecordListActivity<SpecialBbcoinBean.ResponseBean.ListBean> {

    public SpecialBbcoinActivity() {
        super("专项抱抱币");
    }

    @Override
    protected String url() {
        return HttpInterface.SPECIAL_BBCOIN_RECORD_LIST;
    }

    @Override
    protected BaseQuickAdapter<SpecialBbcoinBean.ResponseBean.ListBean, BaseViewHolder> createAdapter() {
        return new SpecialBbcoinRvAdapter(this);
    }

    @Override
    protected List<SpecialBbcoinBean.ResponseBean.ListBean> parse(String response) {
        // A reply without response throws here. RecordListActivity's catch logs it, and the shown
        // list stays unchanged.
        return new Gson().fromJson(response, SpecialBbcoinBean.class).getResponse().getList();
    }
}
