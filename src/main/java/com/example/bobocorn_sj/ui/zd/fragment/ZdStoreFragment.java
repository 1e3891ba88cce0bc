/*
 * Declares a tab fragment that hands the title "进货" to BaseTabFragment and adds nothing else.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class ZdStoreFragment extends BaseTabFragment {

    public ZdStoreFragment() {
        super("进货");
    }
}
