/*
 * Lists the cinemas that have ad-monitoring tasks and the count of tasks not yet done. initView
 * posts to CONTENT_MONITOR_TASK_CINEMA once, with no parameters, and appends the returned list to
 * dataList, which the adapter reads directly. Pull-to-refresh and load-more are turned off, so the
 * list is loaded only that one time. Tapping a row opens JianboTaskActivity with that row's
 * platid.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.zd.adapter.JianboStoreAdapter;
import com.example.bobocorn_sj.ui.zd.bean.TaskCinemaListBean;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.xlistview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JianboChoiceStoreActivity extends BaseSwipebackActivity implements AdapterView.OnItemClickListener, XListView
        .IXListViewListener {

    /**
     * The three views are looked up with findViewById in initView rather than bound by annotation.
     */
    TextView tvTitle;
    TextView noFinishTaskNum;
    XListView jianboChoiceStoreLv;
    /**
     * Shared by reference with the adapter; it is only appended to, and notifyDataSetChanged is
     * called after each change.
     */
    private List<TaskCinemaListBean.ListBean> dataList = new ArrayList<>();
    private JianboStoreAdapter jianboStoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_store;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        tvTitle = findViewById(R.id.tv_title);
        noFinishTaskNum = findViewById(R.id.no_finish_task_num);
        jianboChoiceStoreLv = findViewById(R.id.jianbo_choice_store_lv);

        tvTitle.setText("广告监播任务");
        jianboStoreAdapter = new JianboStoreAdapter(this, dataList);
        jianboChoiceStoreLv.setAdapter(jianboStoreAdapter);
        jianboChoiceStoreLv.setOnItemClickListener(this);
        // Both gestures are turned off, so the empty onRefresh and onLoadMore callbacks are not
        // used to page data.
        jianboChoiceStoreLv.setPullRefreshEnable(false);
        jianboChoiceStoreLv.setPullLoadEnable(false);
        jianboChoiceStoreLv.setXListViewListener(this);

        getCinemaList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void getCinemaList() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        // Without network the method returns before showing the loading dialog, and the list stays
        // empty.
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterfaceCinema.CONTENT_MONITOR_TASK_CINEMA, this, null, JianboChoiceStoreActivity
                .this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        TaskCinemaListBean taskCinemaListBean = gson.fromJson(jsonObject.getString
                                ("response"), TaskCinemaListBean.class);
                        List<TaskCinemaListBean.ListBean> taskCinemaList = taskCinemaListBean.getList();
                        // A missing list returns early, so the pending-task count is also left
                        // unset.
                        if (taskCinemaList == null) return;

                        if(noFinishTaskNum != null){
                            noFinishTaskNum.setText("待处理任务:"+ taskCinemaListBean.getNot_completed_task_num());
                        }
                        // Appends without clearing, so a second fetch would repeat rows; here the
                        // fetch runs only once from initView.
                        dataList.addAll(taskCinemaList);
                        jianboStoreAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 影院列表点击，position 含列表头部，故减一
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(JianboChoiceStoreActivity.this, JianboTaskActivity.class);
        // platid is turned into a string by concatenation before it is passed on.
        intent.putExtra("platid", dataList.get(position - 1).getPlatid() + "");
        startActivity(intent);
    }

}
