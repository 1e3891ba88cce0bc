/*
 * The launch screen. It reads the saved gid and type strings, picks one of three main screens from
 * the pair, and replaces itself with that screen. All of this runs in initView, so it happens
 * during onCreate. Any pair other than the three listed leaves this screen showing without
 * navigating.
 */
package com.example.bobocorn_sj.ui;

import android.content.Intent;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.app.AppSdk;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.SPUtils;

/**
 * Launcher: marks the app as running normally, starts the SDKs and opens the main screen of the
 * signed-in account (gid 17 type 2, gid 19 type 0, gid 19 type 1).
 */
public class StartActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        AppStatusManager.appStatus = AppStatusManager.STATUS_NORMAL;
        AppSdk.SdkInital(getApplicationContext());
        String gid = SPUtils.getValue(this, "gid");
        String type = SPUtils.getValue(this, "type");
        Class<?> mainScreen = null;
        // For example, gid "19" with type "1" fails the first two tests and opens ZdMainActivity,
        // while gid "17" with type "0" matches none.
        if (gid.equals("17") && type.equals("2")) {
            mainScreen = MainActivity.class;
        } else if (gid.equals("19") && type.equals("0")) {
            mainScreen = SingleMainActivity.class;
        } else if (gid.equals("19") && type.equals("1")) {
            mainScreen = ZdMainActivity.class;
        }
        if (mainScreen != null) {
            startActivity(new Intent(this, mainScreen));
            // Finishing removes the launcher from the back stack, so Back from the main screen
            // does not return here.
            finish();
        }
    }
}
