/*
 * Shows only the title 开票历史 on BasePlainActivity's shared layout.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class InvoiceHistoryActivity extends BasePlainActivity {

    public InvoiceHistoryActivity() {
        super("开票历史");
    }
}
