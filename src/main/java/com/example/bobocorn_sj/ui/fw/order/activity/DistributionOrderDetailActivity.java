/*
 * Screen titled 配货订单详情; everything else is inherited from BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class DistributionOrderDetailActivity extends BasePlainActivity {

    public DistributionOrderDetailActivity() {
        super("配货订单详情");
    }
}
