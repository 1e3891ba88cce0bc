/*
 * A grid adapter over a list of maps owned by the caller. Each entry shows one cell based on its
 * path value, and one extra trailing cell acts as the add button. getCount, getItem and getView
 * all treat position datas.size() as that add cell.
 */
package com.example.bobocorn_sj.ui.zd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.bobocorn_sj.R;

import java.util.List;
import java.util.Map;

/**
 * The attached files as thumbnails (a video as the play mark), then the add cell.
 */
public class GridViewAddImageAdapter extends BaseAdapter {
    private final List<Map<String, Object>> datas;
    private final Context context;

    public GridViewAddImageAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is always one more than the number of entries, so 3 files give 4 cells with
        // the add cell at position 3.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data item, so callers get null at that position.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
        ImageView image = view.findViewById(R.id.iv_image);
        // Position datas.size() gets an empty path, which the first branch below turns into the
        // add icon.
        String path = position < datas.size() ? String.valueOf(datas.get(position).get("path")) : "";
        if (path.isEmpty()) {
            image.setImageResource(R.mipmap.ic_add_picture);
        } else if (path.endsWith(".mp4")) {
            image.setImageResource(R.mipmap.ic_video);
        } else {
            Glide.with(context).load(path).into(image);
        }
        return view;
    }
}
