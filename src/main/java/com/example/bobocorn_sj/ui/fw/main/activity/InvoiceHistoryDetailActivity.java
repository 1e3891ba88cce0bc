/*
 * Shows only the title 发票详情 on the shared plain layout of BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class InvoiceHistoryDetailActivity extends BasePlainActivity {

    public InvoiceHistoryDetailActivity() {
        super("发票详情");
    }
}
