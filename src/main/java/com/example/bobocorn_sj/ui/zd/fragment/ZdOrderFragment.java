/*
 * Declares a tab fragment that hands the title "订单" to BaseTabFragment and adds nothing else.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class ZdOrderFragment extends BaseTabFragment {

    public ZdOrderFragment() {
        super("订单");
    }
}
