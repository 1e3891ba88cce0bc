/*
 * A plain screen titled 监播任务, which passes its title to BasePlainActivity's constructor.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class JianboTaskActivity extends BasePlainActivity {
    public JianboTaskActivity() {
        super("监播任务");
    }
}
