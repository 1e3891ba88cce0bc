/*
 * Confirmation screen shown after an invoice request is submitted, with a message that includes
 * the customer phone number passed in the intent. The back button and the hardware back key both
 * pick a main screen from the stored type and gid values before finishing. The note button opens
 * one of two history screens and passes the object_type and seller_type extras through to it.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.utils.SPUtils;

import butterknife.Bind;
import butterknife.OnClick;

public class InvoiceSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_success)
    TextView mTvSuccess;
    private String customerPhone;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_success;
    }

    @Override
    public void initView() {
        mTvTitle.setText("递交成功");
        customerPhone = getIntent().getStringExtra("customer_phone");
        mTvSuccess.setText("已收到您的开票申请,发票将于3个工\n作日内发出,请注意查收.如未收到,请\n拨打客服电话" + customerPhone);
    }

    @OnClick({R.id.tv_back_invoice, R.id.invoice_note})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_back_invoice:
                // Only two stored pairs lead anywhere: type "0" with gid "19" opens
                // SingleMainActivity, and type "2" with gid "17" opens MainActivity. Any other
                // pair just finishes this screen.
                if (SPUtils.getValue(this, "type").equals("0") && SPUtils.getValue(this, "gid").equals("19")) {
                    intent = new Intent(this, SingleMainActivity.class);
                    startActivity(intent);
                } else if (SPUtils.getValue(this, "type").equals("2") && SPUtils.getValue(this, "gid").equals("17")) {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.invoice_note:
                // Only the type "2" and gid "17" pair gets InvoiceHistoryActivity; every other
                // pair gets the template history screen.
                if (SPUtils.getValue(this, "type").equals("2") && SPUtils.getValue(this, "gid").equals("17")) {
                    intent = new Intent(this, InvoiceHistoryActivity.class);
                } else {
                    intent = new Intent(this, InvoiceHistoryTemplateActivity.class);
                }
                // The extras are copied as they arrived. If they are missing or empty, the
                // template history screen keeps its own defaults.
                intent.putExtra("object_type", getIntent().getStringExtra("object_type"));
                intent.putExtra("seller_type", getIntent().getStringExtra("seller_type"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same routing as the back button above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPUtils.getValue(this, "type").equals("0") && SPUtils.getValue(this, "gid").equals("19")) {
                Intent intent = new Intent(this, SingleMainActivity.class);
                startActivity(intent);
            } else if (SPUtils.getValue(this, "type").equals("2") && SPUtils.getValue(this, "gid").equals("17")) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        // True is returned for every key code, so no key event is passed on to the default
        // handling.
        return true;
    }
}
