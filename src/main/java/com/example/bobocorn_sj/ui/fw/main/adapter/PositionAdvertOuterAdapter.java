/*
 * Shows one row per scene, with a horizontal inner list of that scene's files. Each row position
 * has one InnerRecyAddImageAdapter, created at its first bind and kept in a map. A recycled holder
 * therefore gets back the same inner adapter for that position. Taps in an inner list are
 * forwarded to the optional listener with the scene position added.
 */
package com.example.bobocorn_sj.ui.fw.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.store.bean.GetScenePlanBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row per scene: its name, then its files in an inner list whose adapter is kept for the row, so
 * a row laid out again shows what was taken for it.
 */
public class PositionAdvertOuterAdapter extends RecyclerView.Adapter<PositionAdvertOuterAdapter.OuterViewHolder> {

    public interface TransferOnItemClickListener {
        void onItemClick(int parentPos, int sonPos, String path);
    }

    private final Context context;
    private final List<GetScenePlanBean.ResponseBean> scenes;
    /**
     * Keyed by row position. An entry is created on the first bind of a row and kept for as long
     * as this adapter lives.
     */
    private final Map<Integer, InnerRecyAddImageAdapter> innerAdapters = new HashMap<>();
    /**
     * Checked for null at click time, so it can be set after rows are bound.
     */
    private TransferOnItemClickListener listener;

    public PositionAdvertOuterAdapter(Context context, List<GetScenePlanBean.ResponseBean> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    public void setTransferOnItemClickListener(TransferOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OuterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OuterViewHolder holder = new OuterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_position_advert, parent, false));
        // The layout manager is set once per holder, at creation, because a recycled holder keeps
        // it.
        holder.mRecy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OuterViewHolder holder, int position) {
        holder.name.setText(scenes.get(position).getName());
        InnerRecyAddImageAdapter inner = innerAdapters.get(position);
        if (inner == null) {
            inner = new InnerRecyAddImageAdapter(context, (sonPos, path) -> {
                if (listener != null) {
                    // For example, tapping the first file of the third scene calls onItemClick(2,
                    // 0, path).
                    listener.onItemClick(position, sonPos, path);
                }
            });
            innerAdapters.put(position, inner);
        }
        // Set on every bind so a recycled holder's inner list switches to this row's adapter and
        // files.
        holder.mRecy.setAdapter(inner);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    public static class OuterViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecy;
        TextView name;

        OuterViewHolder(View itemView) {
            super(itemView);
            mRecy = itemView.findViewById(R.id.recy_inner);
            name = itemView.findViewById(R.id.tv_scene_name);
        }
    }
}
