package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class SpecialBalanceActivity extends BasePlainActivity {

    public SpecialBalanceActivity() {
        super("专项金");
    }
}
