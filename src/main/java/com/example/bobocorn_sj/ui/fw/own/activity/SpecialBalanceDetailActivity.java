/*
 * Screen titled 专项金详情, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class SpecialBalanceDetailActivity extends BasePlainActivity {

    public SpecialBalanceDetailActivity() {
        super("专项金详情");
    }
}
