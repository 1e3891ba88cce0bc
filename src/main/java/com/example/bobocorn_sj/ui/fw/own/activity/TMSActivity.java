/*
 * Places one TMSFragment in the fl_content container of the shared fragment host layout. The
 * fragment's "type" argument is set to "0".
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import android.os.Bundle;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BasePlainActivity;
import com.example.bobocorn_sj.ui.fw.own.fragment.TMSFragment;

/** Hosts TMSFragment with time_condition "0"; the fragment reads "direction" from this screen's intent. */
public class TMSActivity extends BasePlainActivity {

    public TMSActivity() {
        super("TMS");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        super.initView();
        // The add is skipped when a restored fragment already fills the container, so recreating
        // the activity never stacks two copies.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            TMSFragment fragment = new TMSFragment();
            Bundle args = new Bundle();
            args.putString("type", "0");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
