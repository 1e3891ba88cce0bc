/*
 * A multi-select picker for store channels. initView switches the list to multiple choice and
 * reads the ids already chosen from the intent. It then posts STORE_CHANNEL_LIST, and the reply
 * fills channels, the adapter and the ticked rows. Tapping the save text walks the same channels
 * list alongside the ListView's checked positions and builds parallel lists of ids and names. The
 * channels list links these two steps, so saving only sees what the reply loaded.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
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
import butterknife.OnClick;

/**
 * 门店渠道: lists the channels, those in channel_ids ticked; 确定 returns the ticked ones as
 * store_channel_id (ids) and store_channel (names) with result code 1.
 */
public class SelectShopChannelActivity extends BaseSwipebackActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_select)
    ListView mListView;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    /**
     * Filled by the reply and read by click; index i here is row i in the ListView.
     */
    private final List<StoreListBean.ItemBean> channels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    public void initView() {
        mTvTitle.setText("门店渠道");
        mTvSave.setVisibility(View.VISIBLE);
        // Without multiple-choice mode the ListView keeps no checked state, and
        // getCheckedItemPositions returns null.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // This is null when the caller passes no channel_ids, and the loop in the reply then
        // leaves every row unticked.
        List<Integer> chosen = getIntent().getIntegerArrayListExtra("channel_ids");
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.STORE_CHANNEL_LIST, this, new HttpParams(), this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                StoreListBean bean = new Gson().fromJson(response, StoreListBean.class);
                if (bean.getResponse() == null) {
                    return;
                }
                channels.addAll(bean.getResponse());
                List<String> names = new ArrayList<>();
                for (StoreListBean.ItemBean channel : channels) {
                    names.add(channel.getTitle());
                }
                mListView.setAdapter(new ArrayAdapter<>(SelectShopChannelActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                // Rows are ticked after the adapter is set, by position. contains compares boxed
                // Integer ids with equals, so an id of 5 in channel_ids ticks the row whose
                // channel id is 5.
                for (int i = 0; i < channels.size(); i++) {
                    mListView.setItemChecked(i, chosen != null && chosen.contains(channels.get(i).getId()));
                }
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void click(View view) {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Each checked position maps onto a channels index, because the adapter rows were built
        // from channels in order.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < channels.size(); i++) {
            // If save is pressed before the reply arrives, channels is empty and both returned
            // lists are empty.
            if (checked != null && checked.get(i)) {
                ids.add(channels.get(i).getId());
                names.add(channels.get(i).getTitle());
            }
        }
        Intent intent = new Intent();
        // ids and names are parallel: index i in each refers to the same channel.
        intent.putIntegerArrayListExtra("store_channel_id", ids);
        intent.putStringArrayListExtra("store_channel", names);
        setResult(1, intent);
        finish();
    }
}
