package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class BalanceActivity extends BasePlainActivity {

    public BalanceActivity() {
        super("余额");
    }
}
