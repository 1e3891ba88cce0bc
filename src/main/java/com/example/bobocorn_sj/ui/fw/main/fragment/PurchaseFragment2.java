/*
 * Tab page titled 进货, with no behaviour beyond BaseTabFragment's.
 */
package com.example.bobocorn_sj.ui.fw.main.fragment;

import com.example.bobocorn_sj.base.BaseTabFragment;

public class PurchaseFragment2 extends BaseTabFragment {

    public PurchaseFragment2() {
        super("进货");
    }
}
