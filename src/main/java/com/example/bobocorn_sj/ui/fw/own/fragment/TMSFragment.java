/*
 * Shows a pull-to-refresh, paged list of TMS records fetched from the server, and opens a detail
 * screen for a tapped row. initView reads the "type" argument into time_condition, wires the
 * recycler view, refresh layout and adapter, then loads page one. Refresh and load-more both go
 * through httpGettms, which posts the page request and merges the parsed rows. The fragment keeps
 * its own tmsList beside the adapter's data so a click position can be turned into a record id,
 * and both are updated together on each successful reply. The status sent with each request comes
 * from the hosting activity's "direction" extra.
 */
package com.example.bobocorn_sj.ui.fw.own.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseFragment;
import com.example.bobocorn_sj.ui.fw.own.activity.TmsDetailActivity;
import com.example.bobocorn_sj.ui.fw.own.adapter.TMSRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.TMSBean;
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

import butterknife.Bind;

public class TMSFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    @Bind(R.id.recyclerview_tms)
    EmptyRecyclerView mRecyclerViewTms;
    @Bind(R.id.refreshLayout_tms)
    SmartRefreshLayout mRefreshLayoutTms;
    @Bind(R.id.tv_empty_view)
    TextView mTvEmptyView;
    /**
     * Mirror of the adapter's rows. onItemClick indexes it by adapter position, so it is cleared
     * and appended in the same steps as the adapter.
     */
    private List<TMSBean.ResponseBean.ListBean> tmsList = new ArrayList<>();
    private TMSRvAdapter tmsRvAdapter;
    /**
     * Filter sent as the time_condition parameter; it defaults to "0" and is replaced by the
     * "type" argument in initView.
     */
    private String time_condition = "0";
    /**
     * 1-based page number of the last page requested; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int page_no = 1;


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_xlistview;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; a missing "type" key falls back to "0".
        time_condition = getArguments().getString("type", "0");
        initRecyclerview();
        // The first load runs as a refresh (isInit true), so it resets paging and replaces the
        // list.
        httpGettms(true);
    }

    private void initRecyclerview() {
        mRecyclerViewTms.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewTms.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The fragment itself receives both gestures: onRefresh calls httpGettms(true) and
        // onLoadMore calls httpGettms(false).
        mRefreshLayoutTms.setOnRefreshListener(this);
        mRefreshLayoutTms.setOnLoadMoreListener(this);
        tmsRvAdapter = new TMSRvAdapter(getActivity());
        tmsRvAdapter.setOnItemClickListener(this);
        mRecyclerViewTms.setAdapter(tmsRvAdapter);
        mRecyclerViewTms.setEmptyView(mTvEmptyView);
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * isInit true requests page 1 and replaces the rows; false requests the next page and appends.
     * With no connection only a toast is shown, and the refresh or load-more indicator is not
     * finished here.
     */
    private void httpGettms(final boolean isInit) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        if (isInit) {
            //初始加载
            page_no = 1;
        } else {
            // The counter advances before the request is sent. A reply that cannot be read rolls it
            // back; a failed request or a null list does not, so a retry then asks for the page after it.
            page_no++;
        }
        HttpParams params = new HttpParams();
        params.put("time_condition", time_condition);
        // Status "2" is sent only when the hosting activity's intent has a "direction" extra equal
        // to "2"; a missing or any other value sends "1".
        if (getActivity().getIntent().getStringExtra("direction") != null && getActivity().getIntent().getStringExtra("direction").equals("2")) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        params.put("page", page_no + "");
        params.put("is_page", 1);
        OkGoUtils.OkGoPost(HttpInterface.TMS_RECORD_LIST, this, params, getActivity(), new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    TMSBean tmsBean = gson.fromJson(response, TMSBean.class);
                    List<TMSBean.ResponseBean.ListBean> tmsListBeans = tmsBean.getResponse().getList();
                    // A null list finishes the refresh or load-more as failed and leaves the list.
                    if (tmsListBeans == null) {
                        if (isInit) {
                            mRefreshLayoutTms.finishRefresh(false);
                        } else {
                            mRefreshLayoutTms.finishLoadMore(false);
                        }
                        return;
                    }
                    // A refresh replaces rather than merges: after three load-mores, a refresh
                    // drops all pages and shows only page 1 again.
                    if (isInit) {
                        mRefreshLayoutTms.finishRefresh(true);
                        tmsList.clear();
                        tmsList.addAll(tmsListBeans);
                        tmsRvAdapter.setList(tmsListBeans);
                    } else {
                        tmsList.addAll(tmsListBeans);
                        tmsRvAdapter.addData(tmsListBeans);
                        // An empty page marks the end of data so no further load-more is offered;
                        // a non-empty page finishes load-more after a 500 ms delay.
                        if (tmsListBeans.size() == 0) {
                            mRefreshLayoutTms.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayoutTms.finishLoadMore(500);
                        }

                    }
                    tmsRvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure on refresh keeps the old rows. On load-more, page_no is
                    // decremented so the next load-more asks for the same page again.
                    if (isInit) {
                        mRefreshLayoutTms.finishRefresh(false);
                    } else {
                        page_no--;
                        mRefreshLayoutTms.finishLoadMore(false);
                    }
                }
            }
        });
    }


    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpGettms(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpGettms(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), TmsDetailActivity.class);
        // The id goes out as a string extra. The adapter position is valid for tmsList because
        // both hold the same rows in the same order.
        intent.putExtra("id", tmsList.get(position).getId() + "");
        startActivity(intent);
    }
}
