/*
 * Tab page titled 订单, with behaviour entirely from BaseTabFragment.
 */
package com.example.bobocorn_sj.ui.fw.order.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class OrderFragment extends BaseTabFragment {

    public OrderFragment() {
        super("订单");
    }
}
