/*
 * A single-choice picker over the fixed StoreType.TYPES map, with no network call. initView copies
 * the map's keys and values into two parallel lists in iteration order and shows the values. The
 * tap handler then reads both lists at the tapped position.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.bean.StoreType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.Bind;

/**
 * 门店分类: lists the store types; a tap returns store_type_id and store_type_name with result code
 * 3, the TYPE the store screens wait for.
 */
public class SelectShopTypeActivity extends BaseSwipebackActivity {
    /**
     * This is public so a caller can compare the result code it receives against this constant.
     */
    public static final int RESULT_TYPE = 3;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_select)
    ListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("门店分类");
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Row order follows the map's entry iteration order. ids and names grow together, so index
        // i in each refers to the same type.
        for (Map.Entry<Integer, String> type : StoreType.TYPES.entrySet()) {
            ids.add(type.getKey());
            names.add(type.getValue());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The int key goes back as a String extra, so a key of 4 is returned as "4".
            intent.putExtra("store_type_id", String.valueOf(ids.get(position)));
            intent.putExtra("store_type_name", names.get(position));
            setResult(RESULT_TYPE, intent);
            finish();
        });
    }
}
