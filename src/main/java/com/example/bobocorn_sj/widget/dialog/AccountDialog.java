package com.example.bobocorn_sj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * The monthly statement notice: its one button (查看详情) goes to the listener.
 */
public class AccountDialog extends OkCancelDialog {

    public AccountDialog(Context context, String title, int themeResId, View.OnClickListener listener, String msg) {
        super(context, title, themeResId, listener, msg);
        ((TextView) findViewById(R.id.ok)).setText("查看详情");
        findViewById(R.id.cancel).setVisibility(View.GONE);
    }
}
