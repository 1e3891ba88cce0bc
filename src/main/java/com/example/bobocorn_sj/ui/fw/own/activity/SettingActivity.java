/*
 * Screen titled 设置, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class SettingActivity extends BasePlainActivity {

    public SettingActivity() {
        super("设置");
    }
}
