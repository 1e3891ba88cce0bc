package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class BbcoinActivity extends BasePlainActivity {

    public BbcoinActivity() {
        super("抱抱币");
    }
}
