/*
 * Declares a tab fragment that hands the title "首页" to BaseTabFragment and adds nothing else.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class SingleMainFragment extends BaseTabFragment {

    public SingleMainFragment() {
        super("首页");
    }
}
