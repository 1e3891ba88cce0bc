/*
 * Screen titled 月度对账单, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class MonthAccountActivity extends BasePlainActivity {

    public MonthAccountActivity() {
        super("月度对账单");
    }
}
