package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class MarketPersonnelActivity extends BasePlainActivity {

    public MarketPersonnelActivity() {
        super("市场人员");
    }
}
