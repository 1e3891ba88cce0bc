/*
 * builder must run first: every setter uses the views it inflates, and show needs the Dialog it
 * creates. The layout passed in must contain txt_title, txt_msg, btn_neg and btn_pos. Whether
 * unset parts start hidden depends on that layout.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * Title, message and up to two buttons, built in a chain; each button runs its listener, then closes
 * the dialog. Parts that are not set stay hidden.
 */
public class AlertIosDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertIosDialog(Context context) {
        this.context = context;
    }

    public AlertIosDialog builder(int layoutResId) {
        // Inflated with no parent, so the root's layout attributes are not applied at this point.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        // A new Dialog on each builder call. Calling builder twice rebinds every field to the new
        // views, and anything set before is lost.
        dialog = new Dialog(context, R.style.ShareDialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertIosDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertIosDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertIosDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertIosDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Both buttons share setButton. Calling a setter again replaces the text and the listener.
        return setButton(btnPos, text, listener);
    }

    public AlertIosDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private AlertIosDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener runs before dismiss, and a null listener just closes the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Throws a NullPointerException if builder was never called.
     */
    public void show() {
        dialog.show();
    }
}
