/*
 * Asks the INVOICE_NOTIFY endpoint how many orders can be invoiced and, when the count is
 * positive, shows an alert with that count. Nothing is shown when the device is offline, when the
 * reply's code is not 0, or when the activity is finishing by the time the reply arrives.
 */
package com.example.bobocorn_sj.ui.fw.main.widget;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the merchant how many orders are waiting for an invoice, when any are.
 */
public class InvoiceNotifyDialog {

    /**
     * With no connection, returns before any request is made. context builds the dialog, while
     * activity is passed to the request helper and checked before showing.
     */
    public static void initOrder(Context context, Activity activity) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Sends no parameters; the reply is handled asynchronously in onSuccess.
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_NOTIFY, activity, null, context, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-zero code ends the handler quietly, without reading num.
                    if (jsonObject.getInt("code") != 0) {
                        return;
                    }
                    int num = jsonObject.getJSONObject("response").getInt("num");
                    // The reply arrives later, so the activity may already be finishing; showing a
                    // dialog then is skipped. For example, num 3 gives the message 您有3笔订单可以开发票,
                    // while num 0 shows nothing.
                    if (num > 0 && !activity.isFinishing()) {
                        new AlertIosDialog(context).builder(R.layout.view_alertios_dialog)
                                .setTitle("开票提醒")
                                .setMsg("您有" + num + "笔订单可以开发票")
                                .setPositiveButton("知道了", null)
                                .show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing response or num key, is only logged, and no
                    // dialog appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
