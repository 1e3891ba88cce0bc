/*
 * Screen titled 采购订单详情; everything else is inherited from BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class PurchaseOrderDetailActivity extends BasePlainActivity {

    public PurchaseOrderDetailActivity() {
        super("采购订单详情");
    }
}
