/*
 * Posts the cinema code it was given, lists the names of the adverts in the reply, and returns the
 * tapped advert to its caller. The reply's "response" array fills two lists in the same order.
 * adverts keeps each JSON object for the result, and names holds the text the ArrayAdapter shows.
 * The loading dialog is shown before the post and passed to OkGoUtils along with the request.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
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
 * Picks one of a cinema's position adverts ("cinemacode"); returns its name, id and task id
 * ("pos_content", "pos_content_id", "task_id") with result code 101.
 */
public class AdvertNameActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.list_view)
    ListView mListView;
    /**
     * adverts and names are appended together in onSuccess, so a row position indexes the same
     * advert in both.
     */
    private final List<JSONObject> adverts = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择阵地广告");
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // The adapter shows the names list itself, so adding to it needs notifyDataSetChanged
        // before new rows appear.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        mListView.setAdapter(adapter);
        // The row position is used directly as an index into adverts, which relies on both lists
        // staying in the same order.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject advert = adverts.get(position);
            Intent data = new Intent();
            data.putExtra("pos_content", advert.optString("name"));
            data.putExtra("pos_content_id", advert.optString("id"));
            data.putExtra("task_id", advert.optString("task_id"));
            // Callers must look for result code 101. Backing out gives RESULT_CANCELED with no
            // data.
            setResult(101, data);
            finish();
        });
        HttpParams httpParams = new HttpParams();
        httpParams.put("cinemacode", getIntent().getStringExtra("cinemacode"));
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterfaceCinema.POS_CONTENT_LIST, this, httpParams, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject js = new JSONObject(result);
                    // The code is compared as the string "0". Any other code shows the reply's
                    // "msg" as a toast and leaves the list empty.
                    if (!js.getString("code").equals("0")) {
                        ToastUtils.showShortToast(AdvertNameActivity.this, js.getString("msg"));
                        return;
                    }
                    JSONArray response = js.getJSONArray("response");
                    for (int i = 0; i < response.length(); i++) {
                        adverts.add(response.getJSONObject(i));
                        names.add(response.getJSONObject(i).getString("name"));
                    }
                    // One notify after the loop redraws the list once, however many adverts
                    // arrived.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
