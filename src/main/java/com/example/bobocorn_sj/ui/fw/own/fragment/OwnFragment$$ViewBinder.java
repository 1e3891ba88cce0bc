/*
 * Connects OwnFragment to its layout: bind looks up sixteen views by id and stores them in the
 * fragment's package-private fields, then gives thirteen more views a click listener that forwards
 * to the fragment's single click(View) method, which tells them apart by view id. unbind clears
 * only the stored fields, and the click listeners stay on their views. The fragment's fields must
 * keep the names and types used here, because they are assigned directly.
 */
package com.example.bobocorn_sj.ui.fw.own.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OwnFragment$$ViewBinder<T extends OwnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each result is stored or given a
    // listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.circle_imageView, "field 'mCircleView'");
    // castView turns the found View into the field's declared type (CircleImageView here, TextView
    // below), so a view of another type under that id makes binding fail, again naming the field.
    target.mCircleView = finder.castView(view, R.id.circle_imageView, "field 'mCircleView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.user_type, "field 'mTvUserType'");
    target.mTvUserType = finder.castView(view, R.id.user_type, "field 'mTvUserType'");
    view = finder.findRequiredView(source, R.id.tv_user_phonenum, "field 'mTvUserPhone'");
    target.mTvUserPhone = finder.castView(view, R.id.tv_user_phonenum, "field 'mTvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_bbcoin, "field 'mTvBbcoin'");
    target.mTvBbcoin = finder.castView(view, R.id.tv_bbcoin, "field 'mTvBbcoin'");
    view = finder.findRequiredView(source, R.id.tv_yajin, "field 'mTvYajin'");
    target.mTvYajin = finder.castView(view, R.id.tv_yajin, "field 'mTvYajin'");
    view = finder.findRequiredView(source, R.id.tv_special_balance, "field 'mTvSpecialBalance'");
    target.mTvSpecialBalance = finder.castView(view, R.id.tv_special_balance, "field 'mTvSpecialBalance'");
    view = finder.findRequiredView(source, R.id.tv_special_bbcoin, "field 'mTvSpecialBbcoin'");
    target.mTvSpecialBbcoin = finder.castView(view, R.id.tv_special_bbcoin, "field 'mTvSpecialBbcoin'");
    view = finder.findRequiredView(source, R.id.tv_tms, "field 'mTvTMS'");
    target.mTvTMS = finder.castView(view, R.id.tv_tms, "field 'mTvTMS'");
    // OwnFragment fills mTvBonus from the ad_cash value of its response.
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'mTvBonus'");
    target.mTvBonus = finder.castView(view, R.id.tv_bonus, "field 'mTvBonus'");
    view = finder.findRequiredView(source, R.id.tv_marketer_num, "field 'mTvMarketerNum'");
    target.mTvMarketerNum = finder.castView(view, R.id.tv_marketer_num, "field 'mTvMarketerNum'");
    view = finder.findRequiredView(source, R.id.tv_ordermsg_num, "field 'mTvOrderMsgNum'");
    target.mTvOrderMsgNum = finder.castView(view, R.id.tv_ordermsg_num, "field 'mTvOrderMsgNum'");
    view = finder.findRequiredView(source, R.id.tv_sysmsg_num, "field 'mTvSysmsgNum'");
    target.mTvSysmsgNum = finder.castView(view, R.id.tv_sysmsg_num, "field 'mTvSysmsgNum'");
    view = finder.findRequiredView(source, R.id.tv_accountmsg_num, "field 'mTvAccountmsgNum'");
    target.mTvAccountmsgNum = finder.castView(view, R.id.tv_accountmsg_num, "field 'mTvAccountmsgNum'");
    view = finder.findRequiredView(source, R.id.tv_before_num, "field 'mTvBeforeNum'");
    target.mTvBeforeNum = finder.castView(view, R.id.tv_before_num, "field 'mTvBeforeNum'");
    // From here on the views are not kept, and each only gets a listener. The description names
    // "method 'click'", so a missing id is reported against the handler rather than a field.
    view = finder.findRequiredView(source, R.id.image_setting, "method 'click'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous click, so a quick double tap opens one screen rather than two. doClick
    // passes on the tapped view, and click(View) switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The same forwarding block repeats for each clickable area. Adding an area needs both a block
    // here and a matching case in OwnFragment.click, or the tap reaches click and matches no case.
    view = finder.findRequiredView(source, R.id.balance_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bbcoin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yajin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.marketer_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subjectInfo_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.before_show_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.special_balance_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.special_bbcoin_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tms_layout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Sets every bound field to null so the fragment keeps no views once its layout is gone. The
   * thirteen click-only views were never stored, so nothing here touches them.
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
    target.mTvTMS = null;
    target.mTvBonus = null;
    target.mTvMarketerNum = null;
    target.mTvOrderMsgNum = null;
    target.mTvSysmsgNum = null;
    target.mTvAccountmsgNum = null;
    target.mTvBeforeNum = null;
  }
}
