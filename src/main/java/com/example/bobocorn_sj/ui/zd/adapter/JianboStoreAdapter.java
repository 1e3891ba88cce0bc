/*
 * A list adapter over a caller-owned list of cinema rows. getView inflates item_jianbo_store when
 * no recycled view is given, then writes the cinema name and a 待处理 count into it. Positions also
 * serve as item ids.
 */
package com.example.bobocorn_sj.ui.zd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.zd.bean.TaskCinemaListBean;

import java.util.List;

/**
 * A row per cinema with monitoring tasks: its name and its open tasks.
 */
public class JianboStoreAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held by reference, so the caller changes rows by editing this list and then
     * notifying the adapter.
     */
    private final List<TaskCinemaListBean.ListBean> list;

    public JianboStoreAdapter(Context context, List<TaskCinemaListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jianbo_store, parent, false);
        // Both text views are set on every call, so a recycled view never keeps the previous row's
        // text.
        TaskCinemaListBean.ListBean cinema = list.get(position);
        ((TextView) view.findViewById(R.id.tv_cinema_name)).setText(cinema.getCinemaname());
        ((TextView) view.findViewById(R.id.tv_task_num)).setText("待处理:" + cinema.getNot_completed_task_num());
        return view;
    }
}
