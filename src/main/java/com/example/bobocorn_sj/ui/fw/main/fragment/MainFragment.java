/*
 * Tab page titled 首页; all of its behaviour comes from BaseTabFragment.
 */
package com.example.bobocorn_sj.ui.fw.main.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class MainFragment extends BaseTabFragment {

    public MainFragment() {
        super("首页");
    }
}
