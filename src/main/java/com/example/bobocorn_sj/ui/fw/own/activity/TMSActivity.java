package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class TMSActivity extends BasePlainActivity {

    public TMSActivity() {
        super("TMS");
    }
}
