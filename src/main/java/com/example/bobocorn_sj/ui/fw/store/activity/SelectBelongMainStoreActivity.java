/*
 * Lets the user pick the main store that a sub-store belongs to. initView sets the title and hooks
 * up the tap handler, then posts MAIN_STORE_LIST and fills the list from the reply. The stores
 * list is shared between two callbacks. The network callback appends to it, and the tap handler
 * reads the row at the tapped position, so list positions and stores indexes must stay in step.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.store.bean.StoreListBean;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/** 所属总店: lists the main stores; a tap returns main_store_id and main_store_name with result code 2. */
public class SelectBelongMainStoreActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_select)
    ListView mListView;
    /**
     * Row n of the adapter is stores.get(n), because the names are built from this list in the
     * same order.
     */
    private final List<StoreListBean.ItemBean> stores = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("所属总店");
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The int id is sent as a String extra, so the caller has to read it with
            // getStringExtra.
            intent.putExtra("main_store_id", String.valueOf(stores.get(position).getId()));
            intent.putExtra("main_store_name", stores.get(position).getTitle());
            // The result code is taken from CreateSubStoreActivity.BELONG, so both screens share
            // one constant instead of repeating a literal.
            setResult(CreateSubStoreActivity.BELONG, intent);
            finish();
        });
        loadingDialog.show();
        // The dialog is shown just before the post and handed to the request helper together with
        // it, so it has to be created before this call.
        OkGoUtils.OkGoPost(HttpInterface.MAIN_STORE_LIST, this, new HttpParams(), this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                StoreListBean bean = new Gson().fromJson(response, StoreListBean.class);
                // If the reply has no response array, no adapter is ever set and the screen stays
                // blank.
                if (bean.getResponse() == null) {
                    return;
                }
                stores.addAll(bean.getResponse());
                List<String> names = new ArrayList<>();
                for (StoreListBean.ItemBean store : stores) {
                    names.add(store.getTitle());
                }
                mListView.setAdapter(new ArrayAdapter<>(SelectBelongMainStoreActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }
}
