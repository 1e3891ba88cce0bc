/*
 * Screen titled TMS详情, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class TmsDetailActivity extends BasePlainActivity {

    public TmsDetailActivity() {
        super("TMS详情");
    }
}
