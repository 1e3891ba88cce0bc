/*
 * A plain screen titled 店员列表, which passes its title to BasePlainActivity's constructor.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class ClerkListActivity extends BasePlainActivity {

    public ClerkListActivity() {
        super("店员列表");
    }
}
