/*
 * Shows only the title 选择杯型 on BasePlainActivity's shared layout.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class CupStyleActivity extends BasePlainActivity {

    public CupStyleActivity() {
        super("选择杯型");
    }
}
