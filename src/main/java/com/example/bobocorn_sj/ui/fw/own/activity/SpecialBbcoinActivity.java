package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class SpecialBbcoinActivity extends BasePlainActivity {

    public SpecialBbcoinActivity() {
        super("专项抱抱币");
    }
}
