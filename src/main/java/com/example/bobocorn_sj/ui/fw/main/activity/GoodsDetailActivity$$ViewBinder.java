/*
 * Binds the fields of GoodsDetailActivity to views in its inflated layout and sends clicks on
 * three of those views to the activity's onClick. bind finds each view by id through the Finder,
 * casts it to the field's type and stores it. Three views get click listeners: the cart bar, the
 * add button and the back view. unbind sets the sixteen bound fields back to null. After that, any
 * code in the activity that still uses them sees null.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

/**
 * The generic bound lets the same binder fill a subclass of the activity, since it only touches
 * the fields the subclass inherits.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, and castView checks
    // the view against the field's type. A layout that drops or retypes one of these views
    // therefore fails when bind runs, not on later use.
    view = finder.findRequiredView(source, R.id.tv_title_goods, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title_goods, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.image_goods, "field 'imageGoods'");
    target.imageGoods = finder.castView(view, R.id.image_goods, "field 'imageGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_logistics, "field 'tvGoodsLogistics'");
    target.tvGoodsLogistics = finder.castView(view, R.id.tv_goods_logistics, "field 'tvGoodsLogistics'");
    view = finder.findRequiredView(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'");
    target.tvGoodsUnit = finder.castView(view, R.id.tv_goods_unit, "field 'tvGoodsUnit'");
    view = finder.findRequiredView(source, R.id.sell_date, "field 'sellDate'");
    target.sellDate = finder.castView(view, R.id.sell_date, "field 'sellDate'");
    view = finder.findRequiredView(source, R.id.tv_goods_sell_date, "field 'tvGoodsSellDate'");
    target.tvGoodsSellDate = finder.castView(view, R.id.tv_goods_sell_date, "field 'tvGoodsSellDate'");
    view = finder.findRequiredView(source, R.id.goods_intro, "field 'goodsIntro'");
    target.goodsIntro = finder.castView(view, R.id.goods_intro, "field 'goodsIntro'");
    view = finder.findRequiredView(source, R.id.tv_goods_intro, "field 'tvGoodsIntro'");
    target.tvGoodsIntro = finder.castView(view, R.id.tv_goods_intro, "field 'tvGoodsIntro'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mTvCar'");
    target.mTvCar = finder.castView(view, R.id.tv_car, "field 'mTvCar'");
    // One view serves both as a field and as a click source, so the description names both. The
    // listener is attached to this same reference before view is reassigned for the next id.
    view = finder.findRequiredView(source, R.id.ll_shopcar, "field 'llShopcar' and method 'onClick'");
    target.llShopcar = finder.castView(view, R.id.ll_shopcar, "field 'llShopcar'");
    // ButterKnife's debouncing listener shares one enabled flag across every debounced listener
    // and turns it back on with a posted message. A second tap on any of the three clickable views
    // within that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view along, and the activity's onClick switches on its
        // id to choose the action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totle_money, "field 'tvTotleMoney'");
    target.tvTotleMoney = finder.castView(view, R.id.tv_totle_money, "field 'tvTotleMoney'");
    view = finder.findRequiredView(source, R.id.tv_totle_num, "field 'tvTotleNum'");
    target.tvTotleNum = finder.castView(view, R.id.tv_totle_num, "field 'tvTotleNum'");
    view = finder.findRequiredView(source, R.id.tv_add_shopcar, "field 'tvAddShopcar' and method 'onClick'");
    target.tvAddShopcar = finder.castView(view, R.id.tv_add_shopcar, "field 'tvAddShopcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottomLayout'");
    target.rlBottomLayout = finder.castView(view, R.id.rl_bottom, "field 'rlBottomLayout'");
    // This view gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back_goods, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are cleared. The click listeners stay attached to the views
    // themselves.
    target.mTvTitle = null;
    target.imageGoods = null;
    target.tvGoodsPrice = null;
    target.tvGoodsName = null;
    target.tvGoodsLogistics = null;
    target.tvGoodsUnit = null;
    target.sellDate = null;
    target.tvGoodsSellDate = null;
    target.goodsIntro = null;
    target.tvGoodsIntro = null;
    target.mTvCar = null;
    target.llShopcar = null;
    target.tvTotleMoney = null;
    target.tvTotleNum = null;
    target.tvAddShopcar = null;
    target.rlBottomLayout = null;
  }
}
