/*
 * Shows a pageable list of special-balance entries with pull-to-refresh and load-more, plus an
 * optional summary of four amounts above it. initView reads the "type" argument as the time
 * condition, wires the list and refresh layout, and loads page 1. After that, refresh reloads page
 * 1 and load-more asks for the next page. Each response is read twice: with Gson for the list, and
 * as a raw JSONObject for the summary switch and amounts. specialBalanceList holds the same
 * entries as the adapter in the same order, so an item click can look up its id by position.
 */
package com.example.bobocorn_sj.ui.fw.own.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseFragment;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBalanceDetailActivity;
import com.example.bobocorn_sj.ui.fw.own.adapter.SpecialBalanceRvAdapter;
import com.example.bobocorn_sj.ui.fw.own.bean.SpecialBalanceBean;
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

import org.json.JSONObject;

import butterknife.Bind;

public class SpecialBalanceFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    @Bind(R.id.rv_special_balance)
    EmptyRecyclerView mRvSpecialBalance;
    @Bind(R.id.tv_empty_view)
    TextView mTvEmptyView;
    @Bind(R.id.refresh_special_balance)
    SmartRefreshLayout mRefreshSpecialBalance;
    @Bind(R.id.tv_special_total)
    TextView mTvSpecialTotal;
    @Bind(R.id.tv_special_non_recharge)
    TextView mTvSpecialNonRecharge;
    @Bind(R.id.tv_special_recharge)
    TextView mTvSpecialRecharge;
    @Bind(R.id.tv_special_other)
    TextView mTvSpecialOther;
    @Bind(R.id.special_total_layout)
    LinearLayout specialBalanceLayout;

    private SpecialBalanceRvAdapter specialBalanceRvAdapter;
    /**
     * Mirrors what the adapter shows: it is cleared and refilled for page 1 and appended to for
     * later pages.
     */
    private List<SpecialBalanceBean.ResponseBean.ListBean> specialBalanceList = new ArrayList<>();
    /**
     * Sent as time_condition with every request, and set once in initView from the "type"
     * argument, with "0" as the default.
     */
    private String time_condition = "0";
    /**
     * The page last requested. It moves before each request, so it names the page the reply
     * belongs to.
     */
    private int page_no=1;//页数

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle even when "type" is left out.
        time_condition = getArguments().getString("type", "0");
        initRecyclerview();
        // The first load runs as a refresh (isInit true), which sets page_no to 1.
        httpGetSpecialBalance(true);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_special_balance;
    }

    private void initRecyclerview() {
        mRvSpecialBalance.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSpecialBalance.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRefreshSpecialBalance.setOnRefreshListener(this);
        // Both gestures lead to httpGetSpecialBalance: onRefresh passes true and onLoadMore passes
        // false.
        mRefreshSpecialBalance.setOnLoadMoreListener(this);
        specialBalanceRvAdapter = new SpecialBalanceRvAdapter(getActivity());
        specialBalanceRvAdapter.setOnItemClickListener(this);
        mRvSpecialBalance.setAdapter(specialBalanceRvAdapter);
        mRvSpecialBalance.setEmptyView(mTvEmptyView);
    }

    /**
     * 网络请求，获取专项余额的列表值
     */
    private void httpGetSpecialBalance(final boolean isInit) {
        // With no connection, it returns before page_no changes, so the page count stays as it
        // was.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        // The page moves before the request. After page 1, a load-more sends page 2; if that reply
        // throws in parsing, the catch below sets it back to 1.
        if(isInit){
            page_no=1;
        }else {
            page_no+=1;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("time_condition", time_condition);
        // is_page is sent as the number 1, while page is sent as a string such as "2".
        httpParams.put("is_page",1);
        httpParams.put("page",""+page_no);
        // status follows the host activity's intent: a "direction" extra of "2" sends status "2",
        // and a missing extra or any other value sends "1".
        if (getActivity().getIntent().getStringExtra("direction")!=null&&getActivity().getIntent().getStringExtra("direction").equals("2")) {
            httpParams.put("status", "2");
        }else {
            httpParams.put("status", "1");
        }
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.SPECIAL_MONEY, this, httpParams, getActivity(),
                loadingDialog, new NetCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {

                            SpecialBalanceBean bean = new Gson().fromJson(result, SpecialBalanceBean.class);
                            List<SpecialBalanceBean.ResponseBean.ListBean> listBeans = bean.getResponse().getList();
                            // The same reply is parsed again as JSON to read the summary fields.
                            // getString throws if a key is missing, which jumps to the catch
                            // before the list is touched, and the refresh or load-more is finished
                            // as failed.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("response");
                            if(jsonObject!=null){
                                String switchStr=jsonObject.getString("switch");
                                // switch "1" shows the summary and fills the four amounts, "0"
                                // hides it, and any other value leaves the summary as it was.
                                if(jsonObject.getString("switch")!=null&&switchStr.equals("1")){
                                    specialBalanceLayout.setVisibility(View.VISIBLE);
                                    mTvSpecialTotal.setText(jsonObject.getString("special_cooperation_total_amount"));
                                    mTvSpecialNonRecharge.setText(jsonObject.getString("not_special_cooperation_amount"));
                                    mTvSpecialRecharge.setText(jsonObject.getString("already_special_cooperation_amount"));
                                    mTvSpecialOther.setText(jsonObject.getString("already_not_used_amount"));
                                }else if(jsonObject.getString("switch")!=null&&switchStr.equals("0")){
                                    specialBalanceLayout.setVisibility(View.GONE);
                                }
                            }


                            // A null list finishes the refresh or load-more as failed and
                            // leaves the list as it was.
                            if(listBeans==null){
                                if (isInit) {
                                    mRefreshSpecialBalance.finishRefresh(false);
                                } else {
                                    mRefreshSpecialBalance.finishLoadMore(false);
                                }
                                return;
                            }
                            // On refresh, the old entries are replaced in both the mirror list and
                            // the adapter, so positions stay aligned for onItemClick.
                            if (isInit) {
                                mRefreshSpecialBalance.finishRefresh(true);
                                specialBalanceList.clear();
                                specialBalanceList.addAll(listBeans);
                                specialBalanceRvAdapter.setNewData(listBeans);
                            } else {
                                specialBalanceList.addAll(listBeans);
                                specialBalanceRvAdapter.addData(listBeans);
                                // An empty page ends paging with no more data. Otherwise load-more
                                // finishes after a 500 ms delay.
                                if (listBeans.size()==0) {
                                    mRefreshSpecialBalance.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshSpecialBalance.finishLoadMore(500);
                                }
                            }
                            specialBalanceRvAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed load-more gives its page back, so the next one asks for it again.
                            if (isInit) {
                                mRefreshSpecialBalance.finishRefresh(false);
                            } else {
                                page_no-=1;
                                mRefreshSpecialBalance.finishLoadMore(false);
                            }
                        }
                    }


                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        httpGetSpecialBalance(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
       httpGetSpecialBalance(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), SpecialBalanceDetailActivity.class);
        // position indexes specialBalanceList, which holds the same entries in the same order as
        // the adapter, and the id is sent as a string.
        intent.putExtra("id", "" + specialBalanceList.get(position).getId());
        startActivity(intent);

    }



}
