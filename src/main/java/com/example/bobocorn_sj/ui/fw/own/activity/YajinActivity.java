package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class YajinActivity extends BasePlainActivity {

    public YajinActivity() {
        super("押金");
    }
}
