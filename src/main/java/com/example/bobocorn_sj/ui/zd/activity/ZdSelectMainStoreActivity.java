/*
 * A store picker backed by SELECT_STORE_LIST. initView binds an adapter directly to storeNames
 * before any data exists. httpStoreList then posts the caller's where filter and, on success,
 * parses the reply by hand with org.json, appending ids and names together. Because the adapter
 * wraps storeNames itself, appending and calling notifyDataSetChanged is enough to show the rows,
 * and the tap handler reads the same position from both lists.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * 选择归属店铺: lists the account's stores; a tap returns "store_id" and "store_name" with result code 0.
 */
public class ZdSelectMainStoreActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_select)
    ListView mLvStore;
    /**
     * storeIds and storeNames are parallel lists: entry i in each belongs to the same store, and
     * the two are only ever appended together.
     */
    private final List<String> storeIds = new ArrayList<>();
    private final List<String> storeNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择归属店铺");
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // ArrayAdapter keeps this exact list, so items added later appear once
        // notifyDataSetChanged runs.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, storeNames);
        mLvStore.setAdapter(adapter);
        mLvStore.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("store_id", storeIds.get(position));
            intent.putExtra("store_name", storeNames.get(position));
            // 0 is the same value as Activity.RESULT_CANCELED, so a caller has to check the
            // returned data to tell a pick from a back press.
            setResult(0, intent);
            finish();
        });
        httpStoreList();
    }

    private void httpStoreList() {
        HttpParams httpParams = new HttpParams();
        // The filter is passed on unchanged from the intent extra of the same name.
        httpParams.put("where", getIntent().getStringExtra("where"));
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.SELECT_STORE_LIST, this, httpParams, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-zero code shows the server's msg and leaves the list empty.
                    if (jsonObject.getInt("code") != 0) {
                        ToastUtils.showShortToast(ZdSelectMainStoreActivity.this, jsonObject.getString("msg"));
                        return;
                    }
                    JSONArray stores = jsonObject.getJSONArray("response");
                    for (int i = 0; i < stores.length(); i++) {
                        // org.json's getString converts a non-string value to text, so a numeric
                        // store_id of 12 is stored as "12".
                        storeIds.add(stores.getJSONObject(i).getString("store_id"));
                        storeNames.add(stores.getJSONObject(i).getString("store_name"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
