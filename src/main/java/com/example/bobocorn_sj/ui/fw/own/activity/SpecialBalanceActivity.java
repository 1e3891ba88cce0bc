/*
 * Shows a single SpecialBalanceFragment in the fl_content container of the shared fragment host
 * layout. The fragment receives its arguments in a Bundle whose "type" key is "0".
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import android.os.Bundle;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BasePlainActivity;
import com.example.bobocorn_sj.ui.fw.own.fragment.SpecialBalanceFragment;

/** Hosts SpecialBalanceFragment with time_condition "0"; the fragment reads "direction" from this screen's intent. */
public class SpecialBalanceActivity extends BasePlainActivity {

    public SpecialBalanceActivity() {
        super("专项金");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment is added only when the container is empty. After a configuration change the
        // fragment manager restores the earlier fragment, and adding again would place a second
        // copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            SpecialBalanceFragment fragment = new SpecialBalanceFragment();
            Bundle args = new Bundle();
            args.putString("type", "0");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
