/*
 * Posts the category and invoice type given in the intent, then lists each template in the reply
 * by company name. A tap returns the matching template's id and closes the screen. templates holds
 * the parsed beans and names holds the shown text. Both lists are rebuilt together on each reply,
 * so a list position always means the same template in both. The empty view stays visible while
 * names is empty, which covers the time before a reply and any failed load.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.main.bean.TemplateDetailBean;
import com.example.bobocorn_sj.ui.fw.main.bean.TemplateListBean;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * 选择模板: lists the account's templates of the kind given ("category", "invoice_type") and returns
 * the one tapped as "template_id" with result code 2.
 */
public class InvoiceTemplateActivity extends BaseSwipebackActivity implements AdapterView.OnItemClickListener {
    /**
     * Public so that a caller can compare the returned result code against it.
     */
    public static final int CODE = 2;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_template)
    ListView mLvTemplate;
    @Bind(R.id.tv_empty_view)
    TextView mTvEmptyView;
    private final List<TemplateDetailBean.ResponseBean> templates = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_template;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择模板");
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        mLvTemplate.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows. That includes before the reply
        // arrives and after a failed or offline load.
        mLvTemplate.setEmptyView(mTvEmptyView);
        mLvTemplate.setOnItemClickListener(this);
        httpTemplateList();
    }

    private void httpTemplateList() {
        // When offline, it shows a toast and returns before the dialog is shown. Nothing retries,
        // so the empty view stays until the screen is reopened.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("category", getIntent().getStringExtra("category"));
        // The intent extra "invoice_type" is sent under the parameter name "type".
        params.put("type", getIntent().getStringExtra("invoice_type"));
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_TEMPLATE_LIST, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    TemplateListBean bean = new Gson().fromJson(response, TemplateListBean.class);
                    // Both lists are cleared before the add, so a second load replaces the rows
                    // instead of appending to them.
                    templates.clear();
                    names.clear();
                    // If the reply has no response list, addAll throws. The catch below takes it,
                    // leaving both lists cleared.
                    templates.addAll(bean.getResponse());
                    for (TemplateDetailBean.ResponseBean template : templates) {
                        // Two templates with the same company name show as identical rows, but
                        // each still returns its own id.
                        names.add(template.getCompany_name());
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes templates directly, which works because names was built from
        // templates in the same order.
        intent.putExtra("template_id", templates.get(position).getId());
        setResult(CODE, intent);
        finish();
    }
}
