/*
 * Inflates pop_photo_gain into a full-screen focusable popup and routes the clicks of its camera,
 * album and cancel views and of photo_layout to one caller listener. The listener tells the taps
 * apart by view id. Nothing here dismisses the popup on a tap, so the listener closes it through
 * dismissShow.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.bobocorn_sj.R;

/** Bottom popup offering 拍照, 从相册选择 and 取消; every tap, the dimmed area's too, goes to the listener. */
public class PhotoGainPop extends PopupWindow {

    public PhotoGainPop(Activity activity, Application application, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_photo_gain, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int id : new int[]{R.id.photo_camera, R.id.photo_album, R.id.cancel, R.id.photo_layout}) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }

    public void show(View anchor) {
        // Gravity.BOTTOM with zero offsets places the content at the bottom of the anchor's
        // window; the anchor only supplies that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismissShow() {
        dismiss();
    }
}
