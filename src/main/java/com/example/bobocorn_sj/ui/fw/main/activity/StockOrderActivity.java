package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class StockOrderActivity extends BasePlainActivity {

    public StockOrderActivity() {
        super("确认进货订单");
    }
}
