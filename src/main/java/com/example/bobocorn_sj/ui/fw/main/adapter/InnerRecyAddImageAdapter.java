/*
 * Shows one thumbnail per photo record and one extra add slot after them. Each item reports its
 * position and path to the listener given at construction. The list reference comes from
 * notifyDataSetChanged(List), which replaces it and redraws. The count is always the photo count
 * plus one, so the last position is the add slot.
 */
package com.example.bobocorn_sj.ui.fw.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.main.bean.ActiveStoreDeatilBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The files taken for one scene as thumbnails (a video as the play mark), then the add slot; a tap
 * reports the item's position and path, "" for the add slot.
 */
public class InnerRecyAddImageAdapter extends RecyclerView.Adapter<InnerRecyAddImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String path);
    }

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Starts empty, so before any data arrives the list shows just the add slot.
     */
    private List<ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean> photos = new ArrayList<>();

    public InnerRecyAddImageAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show after the next notify.
     */
    public void notifyDataSetChanged(List<ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any position past the photos is the add slot. A record whose pic_file is "" is drawn and
        // reported the same way as the add slot.
        String path = position < photos.size() ? photos.get(position).getPic_file() : "";
        if (path.isEmpty()) {
            holder.image.setImageResource(R.mipmap.ic_add_picture);
        } else if (path.endsWith(".mp4")) {
            holder.image.setImageResource(R.mipmap.ic_video);
        } else {
            Glide.with(context).load(path).into(holder.image);
        }
        // getAdapterPosition is read at click time, so it reflects the item's current place. The
        // path is the one fixed at bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), path));
    }

    @Override
    public int getItemCount() {
        // One more than the photos for the add slot. For example, 3 photos give 4 items, with
        // position 3 as the add slot.
        return photos.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
