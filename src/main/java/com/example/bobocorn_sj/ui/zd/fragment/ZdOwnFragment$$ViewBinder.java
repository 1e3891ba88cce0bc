/*
 * Connects the ZdOwnFragment layout to the fragment through ButterKnife. bind looks up each view
 * the fragment reads by resource id and stores it in the matching package-visible field of the
 * target. It also attaches click listeners that all forward to the single target.click(View),
 * which tells the views apart by their id. unbind clears the same fields afterwards. bind must run
 * against the inflated layout before the fragment touches any of these fields, because initView
 * and the network callback use them directly.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

/**
 * The type bound lets this binder also serve any subclass of ZdOwnFragment. ButterKnife.ViewBinder
 * requires exactly the bind and unbind pair below.
 */
public class ZdOwnFragment$$ViewBinder<T extends ZdOwnFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that views are resolved against, and finder performs each lookup on it.
   * findRequiredView throws with the quoted description when an id is absent from the layout.
   * Renaming an id in the XML without changing it here therefore fails at bind time instead of
   * leaving a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holder reused for every view that needs a click listener. It is reassigned just before each
    // setOnClickListener call, so each listener lands on the view looked up immediately above.
    View view;
    // castView casts the found view to the field's declared type. If the layout element is a
    // different class, for example a plain ImageView where a CircleImageView is expected, it
    // throws with the same description string.
    target.mCircleView = finder.castView(finder.findRequiredView(source, R.id.circle_imageView, "field 'mCircleView'"), R.id.circle_imageView, "field 'mCircleView'");
    target.mTvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserType = finder.castView(finder.findRequiredView(source, R.id.user_type, "field 'mTvUserType'"), R.id.user_type, "field 'mTvUserType'");
    target.mTvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_user_phonenum, "field 'mTvUserPhone'"), R.id.tv_user_phonenum, "field 'mTvUserPhone'");
    target.mTvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBbcoin = finder.castView(finder.findRequiredView(source, R.id.tv_bbcoin, "field 'mTvBbcoin'"), R.id.tv_bbcoin, "field 'mTvBbcoin'");
    target.mTvYajin = finder.castView(finder.findRequiredView(source, R.id.tv_yajin, "field 'mTvYajin'"), R.id.tv_yajin, "field 'mTvYajin'");
    target.mTvSpecialBalance = finder.castView(finder.findRequiredView(source, R.id.tv_special_balance, "field 'mTvSpecialBalance'"), R.id.tv_special_balance, "field 'mTvSpecialBalance'");
    target.mTvSpecialBbcoin = finder.castView(finder.findRequiredView(source, R.id.tv_special_bbcoin, "field 'mTvSpecialBbcoin'"), R.id.tv_special_bbcoin, "field 'mTvSpecialBbcoin'");
    target.mTvClerkNum = finder.castView(finder.findRequiredView(source, R.id.tv_clerk_num, "field 'mTvClerkNum'"), R.id.tv_clerk_num, "field 'mTvClerkNum'");
    target.llCinemaManager = finder.castView(finder.findRequiredView(source, R.id.cinema_manager_layout, "field 'llCinemaManager'"), R.id.cinema_manager_layout, "field 'llCinemaManager'");
    target.mTvCinemaManager = finder.castView(finder.findRequiredView(source, R.id.tv_cinema_manager, "field 'mTvCinemaManager'"), R.id.tv_cinema_manager, "field 'mTvCinemaManager'");
    target.mTvOrderMsgNum = finder.castView(finder.findRequiredView(source, R.id.tv_ordermsg_num, "field 'mTvOrderMsgNum'"), R.id.tv_ordermsg_num, "field 'mTvOrderMsgNum'");
    target.mTvSysmsgNum = finder.castView(finder.findRequiredView(source, R.id.tv_sysmsg_num, "field 'mTvSysmsgNum'"), R.id.tv_sysmsg_num, "field 'mTvSysmsgNum'");
    target.mTvAccountmsgNum = finder.castView(finder.findRequiredView(source, R.id.tv_accountmsg_num, "field 'mTvAccountmsgNum'"), R.id.tv_accountmsg_num, "field 'mTvAccountmsgNum'");
    target.mTvBeforeNum = finder.castView(finder.findRequiredView(source, R.id.tv_before_num, "field 'mTvBeforeNum'"), R.id.tv_before_num, "field 'mTvBeforeNum'");
    target.mTvTmsNum = finder.castView(finder.findRequiredView(source, R.id.tv_tms_num, "field 'mTvTmsNum'"), R.id.tv_tms_num, "field 'mTvTmsNum'");
    // Views that are both stored and clickable are looked up only once. Their description names
    // both the field and the click method, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.tms_msg, "field 'tmsMsg' and method 'click'");
    target.tmsMsg = finder.castView(view, R.id.tms_msg, "field 'tmsMsg'");
    // DebouncingOnClickListener ignores taps that follow an accepted one too quickly, so a fast
    // double tap does not start the same activity twice. Every listener in bind calls
    // target.click, which switches on clicked.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.bonusLayout = finder.castView(finder.findRequiredView(source, R.id.bonus_layout, "field 'bonusLayout'"), R.id.bonus_layout, "field 'bonusLayout'");
    target.mTvBonus = finder.castView(finder.findRequiredView(source, R.id.tv_bonus, "field 'mTvBonus'"), R.id.tv_bonus, "field 'mTvBonus'");
    target.mTvSpecialTms = finder.castView(finder.findRequiredView(source, R.id.tv_special_tms, "field 'mTvSpecialTms'"), R.id.tv_special_tms, "field 'mTvSpecialTms'");
    target.mTvTotalBalance = finder.castView(finder.findRequiredView(source, R.id.tv_total_balance, "field 'mTvTotalBalance'"), R.id.tv_total_balance, "field 'mTvTotalBalance'");
    // The plain View fields are only shown or hidden by the fragment, so they are stored without a
    // cast.
    target.viewBalance = finder.findRequiredView(source, R.id.view_balance, "field 'viewBalance'");
    target.viewWallet = finder.findRequiredView(source, R.id.view_wallet, "field 'viewWallet'");
    target.mTvTotalBbcoin = finder.castView(finder.findRequiredView(source, R.id.tv_total_bbcoin, "field 'mTvTotalBbcoin'"), R.id.tv_total_bbcoin, "field 'mTvTotalBbcoin'");
    target.mTvTotalSpecialTms = finder.castView(finder.findRequiredView(source, R.id.tv_total_special_tms, "field 'mTvTotalSpecialTms'"), R.id.tv_total_special_tms, "field 'mTvTotalSpecialTms'");
    target.viewSpecialBalance = finder.findRequiredView(source, R.id.view_special_balance, "field 'viewSpecialBalance'");
    target.viewSpecialBbcoin = finder.findRequiredView(source, R.id.view_special_bbcoin, "field 'viewSpecialBbcoin'");
    target.viewBbcoin = finder.findRequiredView(source, R.id.view_bbcoin, "field 'viewBbcoin'");
    target.viewTotalBbcoin = finder.findRequiredView(source, R.id.view_total_bbcoin, "field 'viewTotalBbcoin'");
    // R.id.total_balance_layout is stored in the field named balanceLayout. R.id.balance_layout
    // further down gets only a listener and no field. The two ids open the same activity with
    // different extras in click.
    view = finder.findRequiredView(source, R.id.total_balance_layout, "field 'balanceLayout' and method 'click'");
    target.balanceLayout = finder.castView(view, R.id.total_balance_layout, "field 'balanceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.total_special_balance_layout, "field 'specialBalanceLayout' and method 'click'");
    target.specialBalanceLayout = finder.castView(view, R.id.total_special_balance_layout, "field 'specialBalanceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.total_special_bbcoin_layout, "field 'specialBbtCoinLayout' and method 'click'");
    target.specialBbtCoinLayout = finder.castView(view, R.id.total_special_bbcoin_layout, "field 'specialBbtCoinLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.total_bbcoin_layout, "field 'totalBbtCoinLayout' and method 'click'");
    target.totalBbtCoinLayout = finder.castView(view, R.id.total_bbcoin_layout, "field 'totalBbtCoinLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.total_special_tms_layout, "field 'totalSpecialTmsLayout' and method 'click'");
    target.totalSpecialTmsLayout = finder.castView(view, R.id.total_special_tms_layout, "field 'totalSpecialTmsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // totalWalletLayout has no listener; the fragment's network callback only switches its
    // visibility.
    target.totalWalletLayout = finder.castView(finder.findRequiredView(source, R.id.total_wallet_layout, "field 'totalWalletLayout'"), R.id.total_wallet_layout, "field 'totalWalletLayout'");
    target.mTvTotalSpecialBalance = finder.castView(finder.findRequiredView(source, R.id.tv_total_special_balance, "field 'mTvTotalSpecialBalance'"), R.id.tv_total_special_balance, "field 'mTvTotalSpecialBalance'");
    target.mTvTotalSpecialBbcoin = finder.castView(finder.findRequiredView(source, R.id.tv_total_special_bbcoin, "field 'mTvTotalSpecialBbcoin'"), R.id.tv_total_special_bbcoin, "field 'mTvTotalSpecialBbcoin'");
    // From here on each view needs only a click listener. The looked-up view is neither cast nor
    // stored on target.
    view = finder.findRequiredView(source, R.id.image_setting, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Card rows: in click these open the same activities as the total rows, but with direction "2"
    // instead of "1".
    view = finder.findRequiredView(source, R.id.balance_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bbcoin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.yajin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.clerk_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.subjectInfo_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // These four message rows, together with tms_msg above, cover the five msg values that click
    // sends to MessageCenterActivity.
    view = finder.findRequiredView(source, R.id.rl_order_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.before_show_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.special_bbcoin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.special_balance_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Last of the nineteen click targets; click has one case for each of them.
    view = finder.findRequiredView(source, R.id.special_tms_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Sets each of the 38 fields assigned in bind to null, so the fragment no longer references
   * views of a destroyed layout. The listeners set in bind stay on the views themselves. Reading
   * any of these fields after this call yields null.
   */
  @Override
  public void unbind(T target) {
    target.mCircleView = null;
    target.mTvUserName = null;
    target.mTvUserType = null;
    target.mTvUserPhone = null;
    target.mTvBalance = null;
    target.mTvBbcoin = null;
    target.mTvYajin = null;
    target.mTvSpecialBalance = null;
    target.mTvSpecialBbcoin = null;
    target.mTvClerkNum = null;
    target.llCinemaManager = null;
    target.mTvCinemaManager = null;
    target.mTvOrderMsgNum = null;
    target.mTvSysmsgNum = null;
    target.mTvAccountmsgNum = null;
    target.mTvBeforeNum = null;
    target.mTvTmsNum = null;
    target.tmsMsg = null;
    target.bonusLayout = null;
    target.mTvBonus = null;
    target.mTvSpecialTms = null;
    target.mTvTotalBalance = null;
    target.viewBalance = null;
    target.viewWallet = null;
    target.mTvTotalBbcoin = null;
    target.mTvTotalSpecialTms = null;
    target.viewSpecialBalance = null;
    target.viewSpecialBbcoin = null;
    target.viewBbcoin = null;
    target.viewTotalBbcoin = null;
    target.balanceLayout = null;
    target.specialBalanceLayout = null;
    target.specialBbtCoinLayout = null;
    target.totalBbtCoinLayout = null;
    target.totalSpecialTmsLayout = null;
    target.totalWalletLayout = null;
    target.mTvTotalSpecialBalance = null;
    target.mTvTotalSpecialBbcoin = null;
  }
}
