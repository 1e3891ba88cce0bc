/*
 * Generic base for wallet record screens: each subclass supplies the endpoint, the row adapter and
 * a parser. initView sets up the RecyclerView, the refresh layout and the empty view, then fetches
 * page 1. httpGetRecords is the only request path. It resets or advances the shared page_no before
 * each POST, and its callback either replaces or appends adapter data and closes the matching
 * refresh or load-more indicator. createAdapter runs in initView before the first fetch, so the
 * adapter exists before any reply arrives.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BasePlainActivity;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.EmptyRecyclerView;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import butterknife.Bind;

/**
 * A wallet's record list, paged the way TMSFragment pages: refresh reloads page 1, load-more
 * appends the next page and stops on an empty page, and the host's "direction" extra "2" asks
 * for status 2, anything else for status 1.
 */
public abstract class RecordListActivity<T> extends BasePlainActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * These bound views are package-private rather than private, because ButterKnife cannot inject
     * into private fields.
     */
    @Bind(R.id.recyclerview_tms)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout_tms)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.tv_empty_view)
    TextView mTvEmptyView;
    /**
     * Created once in initView; every reply writes into this same instance.
     */
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * The page last requested. It is 1 after each refresh and is incremented before each load-more
     * request.
     */
    private int page_no = 1;

    protected RecordListActivity(String title) {
        super(title);
    }

    /** The HttpInterface constant of this wallet's records. */
    protected abstract String url();

    /**
     * Called once, from initView, before any request is sent.
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The page's records from the reply, or null. */
    protected abstract List<T> parse(String response);

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter is created and attached before httpGetRecords runs, so the first reply
        // always has an adapter to fill.
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(mTvEmptyView);
        // The first load goes through the refresh path, so page 1 replaces whatever the adapter
        // holds.
        httpGetRecords(true);
    }

    private void httpGetRecords(final boolean isInit) {
        // When offline, the method shows a toast and returns before page_no changes, so a retry
        // asks for the same page.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        if (isInit) {
            page_no = 1;
        } else {
            // For example, after a refresh page_no is 1; the first load-more requests page 2 and
            // the next one page 3.
            page_no++;
        }
        HttpParams params = new HttpParams();
        // time_condition is fixed at "0" and is_page at 1 for every page requested.
        params.put("time_condition", "0");
        params.put("status", "2".equals(getIntent().getStringExtra("direction")) ? "2" : "1");
        params.put("page", page_no + "");
        params.put("is_page", 1);
        OkGoUtils.OkGoPost(url(), this, params, this, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A null result leaves both the list and the refresh indicators untouched.
                    List<T> list = parse(response);
                    if (list == null) {
                        return;
                    }
                    if (isInit) {
                        // A refresh closes the refresh indicator as successful, then replaces the
                        // whole list with page 1.
                        mRefreshLayout.finishRefresh(true);
                        adapter.setList(list);
                    } else {
                        // Load-more appends first. An empty page then marks no more data, which
                        // stops further load-more calls, while a non-empty page closes the
                        // indicator after 500 ms.
                        adapter.addData(list);
                        if (list.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(500);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parse or the UI updates, such as a reply without
                    // response, is logged and otherwise dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1.
        httpGetRecords(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more request asks for the page after page_no.
        httpGetRecords(false);
    }
}
