/*
 * Shows only the title 发票模板管理 on BasePlainActivity's shared layout.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class InvoiceMangeActivity extends BasePlainActivity {

    public InvoiceMangeActivity() {
        super("发票模板管理");
    }
}
