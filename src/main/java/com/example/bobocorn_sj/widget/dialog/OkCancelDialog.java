/*
 * Builds a confirm dialog from dialog_ok_cancel: the caller's listener gets the ok tap and the
 * dialog does not close itself on it, while cancel only dismisses the dialog.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * A message with 确定 (id ok, handed to the listener) and 取消 (closes the dialog).
 */
public class OkCancelDialog extends Dialog {

    public OkCancelDialog(Context context, String title, int themeResId, View.OnClickListener listener, String msg) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ok_cancel);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // An empty or null title hides the title view, so only the message shows.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.ok).setOnClickListener(listener);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
