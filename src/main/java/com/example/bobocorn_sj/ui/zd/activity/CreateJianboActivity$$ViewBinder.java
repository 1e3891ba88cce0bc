/*
 * Connects the activity's view fields to views in its layout and sends taps on four views to the
 * activity's click method. bind finds each view by resource id, casts it to the field's type and
 * assigns it. unbind clears the same thirteen fields. bind must run after the layout is in place,
 * because every lookup is required.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

/**
 * T is bounded by CreateJianboActivity so the binder can write that class's package-private fields
 * and call click directly.
 */
public class CreateJianboActivity$$ViewBinder<T extends CreateJianboActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view that needs both a field and a listener, or only a listener, so one lookup
    // serves both uses.
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is not
    // in the layout. castView then checks the view against the field's declared type.
    target.mTvTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mCinemaName = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.cinema_name, "field 'mCinemaName'"), R.id.cinema_name, "field 'mCinemaName'");
    target.mAdvertPlan = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.advert_plan, "field 'mAdvertPlan'"), R.id.advert_plan, "field 'mAdvertPlan'");
    target.mEditCinemaHall = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.edit_cinema_hall, "field 'mEditCinemaHall'"), R.id.edit_cinema_hall, "field 'mEditCinemaHall'");
    target.mTvJianboTime = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.jianbo_time, "field 'mTvJianboTime'"), R.id.jianbo_time, "field 'mTvJianboTime'");
    target.mTvDemand = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_demand_tip, "field 'mTvDemand'"), R.id.tv_demand_tip, "field 'mTvDemand'");
    target.mTvRejectReason = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_reject_reason, "field 'mTvRejectReason'"), R.id.tv_reject_reason, "field 'mTvRejectReason'");
    target.gridView = (GridView) finder.castView((View)finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    view = (View)finder.findRequiredView(source, R.id.rl_cinema, "field 'rlCinema' and method 'click'");
    target.rlCinema = (RelativeLayout) finder.castView(view, R.id.rl_cinema, "field 'rlCinema'");
    // The debouncing listener ignores further taps until it re-enables itself after the first tap,
    // so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlAuditLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rl_audit_status, "field 'rlAuditLayout'"), R.id.rl_audit_status, "field 'rlAuditLayout'");
    target.mAuditStatus = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.audit_status, "field 'mAuditStatus'"), R.id.audit_status, "field 'mAuditStatus'");
    // There is no castView here because the field is declared as plain View.
    target.mLineStatus = (View)finder.findRequiredView(source, R.id.ll_status, "field 'mLineStatus'");
    target.mRejectLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.rl_reject_layout, "field 'mRejectLayout'"), R.id.rl_reject_layout, "field 'mRejectLayout'");
    // This row gets a listener but no field, so the activity keeps no reference to it.
    view = (View)finder.findRequiredView(source, R.id.rl_advert_plan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rl_jianbo_time, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button also reaches click, and the activity asks for confirmation there before it
    // sends anything.
    view = (View)finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mCinemaName = null;
    target.mAdvertPlan = null;
    target.mEditCinemaHall = null;
    target.mTvJianboTime = null;
    target.mTvDemand = null;
    target.mTvRejectReason = null;
    target.gridView = null;
    target.rlCinema = null;
    target.rlAuditLayout = null;
    target.mAuditStatus = null;
    target.mLineStatus = null;
    target.mRejectLayout = null;
  }
}
