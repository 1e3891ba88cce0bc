/*
 * Screen titled 经营主体信息, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class SubjectInfoActivity extends BasePlainActivity {

    public SubjectInfoActivity() {
        super("经营主体信息");
    }
}
