/*
 * Shows a paged list of past invoices fetched with a POST request. The first load and
 * pull-to-refresh reset to page 1 and replace the list, while load-more asks for the next page and
 * appends it. Each page is added both to invoiceHistoryList and to the adapter in the same order,
 * so an item's click position can index the list. The request type and seller type come from
 * intent extras, with fallbacks to the defaults when they are absent.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.main.adapter.InvoiceHistoryAdapter;
import com.example.bobocorn_sj.ui.fw.main.bean.InvoiceHistoryBean;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.EmptyRecyclerView;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票历史订单
 */
public class InvoiceHistoryTemplateActivity extends BaseSwipebackActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    TextView tvTitle;
    EmptyRecyclerView mRecyclerViewHistory;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvEmptyView;
    private InvoiceHistoryAdapter historyRvAdapter;
    private List<InvoiceHistoryBean.ResponseBean.DataBean> invoiceHistoryList = new ArrayList<>();
    /**
     * Number of the last page requested. It is reset to 1 by a refresh, raised by one for each
     * load-more, and lowered again when a load-more response cannot be parsed.
     */
    private int page_no = 1;
    /**
     * Both values are sent as request parameters. An intent extra replaces them only when it is
     * non-empty, so a missing or empty extra keeps "2" and "1".
     */
    private String type = "2";
    private String seller_type = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_ad_history;
    }

    @Override
    public void initView() {
        tvTitle.setText("开票历史");
        // The dialog must exist before httpInvoiceList runs, because that method shows it and
        // hands it to the request helper.
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // The extras are read before the first request so that request already carries the
        // caller's type and seller type.
        isGetIntentValue();
        initRecyclerview();
        httpInvoiceList(true);
    }

    private void isGetIntentValue() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("object_type"))) {
            type = getIntent().getStringExtra("object_type");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("seller_type"))) {
            seller_type = getIntent().getStringExtra("seller_type");
        }
    }

    private void initRecyclerview() {
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        historyRvAdapter = new InvoiceHistoryAdapter(this);
        historyRvAdapter.setOnItemClickListener(this);
        mRecyclerViewHistory.setAdapter(historyRvAdapter);
        // When the adapter has no items, the recycler view shows mTvEmptyView instead of the list.
        mRecyclerViewHistory.setEmptyView(mTvEmptyView);
    }

    private void httpInvoiceList(boolean isInit) {
        // Without a connection the method returns before page_no changes, so the next attempt asks
        // for the same page.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        // For example, after pages 1 and 2 have loaded, page_no is 2; a load-more asks for page 3,
        // and a refresh asks for page 1 again.
        if (isInit) {
            page_no = 1;
        } else {
            page_no++;
        }
        HttpParams params = new HttpParams();
        params.put("page", "" + page_no);
        params.put("type", type);
        if (!TextUtils.isEmpty(seller_type)) {
            params.put("seller_type", seller_type);
        }
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_LS, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    InvoiceHistoryBean invoiceHistoryBean = gson.fromJson(response, InvoiceHistoryBean.class);
                    List<InvoiceHistoryBean.ResponseBean.DataBean> dataBeans = invoiceHistoryBean.getResponse().getData();
                    // isInit is captured from the enclosing call, so each response is handled as a
                    // refresh or an append according to the call that sent it.
                    if (isInit) {
                        mRefreshLayout.finishRefresh(true);
                        invoiceHistoryList.clear();
                        invoiceHistoryList.addAll(dataBeans);
                        // The adapter is given the parsed list itself, while invoiceHistoryList
                        // holds its own copy of the same items; both start with identical order.
                        historyRvAdapter.setNewData(dataBeans);
                    } else {
                        invoiceHistoryList.addAll(dataBeans);
                        historyRvAdapter.addData(dataBeans);
                        // an empty page means there is nothing more to load
                        if (dataBeans.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // The number is a delay in milliseconds before the load-more indicator
                            // closes.
                            mRefreshLayout.finishLoadMore(500);
                        }
                    }
                    historyRvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A malformed response or a missing response or data field is caught here: the
                    // list stays as it was, the indicator stops, and a failed page is asked again.
                    e.printStackTrace();
                    if (isInit) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        // For example, if page 3 fails to parse, page_no drops back to 2, so the
                        // next load-more asks for page 3 again.
                        page_no--;
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        httpInvoiceList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        httpInvoiceList(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, InvoiceHistoryDetailActivity.class);
        // The position indexes invoiceHistoryList, which stays aligned with the adapter because
        // both receive the same items in the same order. The id is passed on as a string.
        intent.putExtra("invoice_id", "" + invoiceHistoryList.get(position).getInvoice_id());
        startActivity(intent);
    }
}
