/*
 * Update prompt built from dialog_version in the ShareDialog style. Back and outside touches
 * cannot cancel it, so the caller must attach listeners to both buttons and dismiss it from them.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * Offers a newer version: its notes, 立即更新 and 暂不更新.
 */
public class VersionDialog extends Dialog {

    public VersionDialog(Context context) {
        super(context, R.style.ShareDialog);
        setContentView(R.layout.dialog_version);
        setCancelable(false);
    }

    /**
     * This works right after construction because the constructor has already set the layout.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        findViewById(R.id.btn_update).setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }
}
