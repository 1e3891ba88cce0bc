package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * Spinner shown while a request runs; OkGoUtils dismisses it when the request ends.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Touches outside do not close it; back still can, as the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        // A null or empty msg keeps the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.tv_loading)).setText(msg);
        }
    }
}
