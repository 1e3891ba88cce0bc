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
 * ButterKnife binder for CreateJianboActivity. Every view is looked up with findRequiredView, so a
 * layout missing any of these ids fails at bind time rather than later with a null field.
 */
public class CreateJianboActivity$$ViewBinder<T extends CreateJianboActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTvTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.tv_title, "field 'mTvTitle'"), R.id_2.tv_title, "field 'mTvTitle'");
    target.mCinemaName = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.cinema_name, "field 'mCinemaName'"), R.id_2.cinema_name, "field 'mCinemaName'");
    target.mAdvertPlan = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.advert_plan, "field 'mAdvertPlan'"), R.id_2.advert_plan, "field 'mAdvertPlan'");
    target.mEditCinemaHall = (EditText) finder.castView((View)finder.findRequiredView(source, R.id_2.edit_cinema_hall, "field 'mEditCinemaHall'"), R.id_2.edit_cinema_hall, "field 'mEditCinemaHall'");
    target.mTvJianboTime = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.jianbo_time, "field 'mTvJianboTime'"), R.id_2.jianbo_time, "field 'mTvJianboTime'");
    target.mTvDemand = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.tv_demand_tip, "field 'mTvDemand'"), R.id_2.tv_demand_tip, "field 'mTvDemand'");
    target.mTvRejectReason = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.tv_reject_reason, "field 'mTvRejectReason'"), R.id_2.tv_reject_reason, "field 'mTvRejectReason'");
    target.gridView = (GridView) finder.castView((View)finder.findRequiredView(source, R.id_2.gridView, "field 'gridView'"), R.id_2.gridView, "field 'gridView'");
    // rl_cinema is both stored in a field and given a click listener. Its clickability is switched
    // in initView, which decides whether this listener can fire.
    view = (View)finder.findRequiredView(source, R.id_2.rl_cinema, "field 'rlCinema' and method 'click'");
    target.rlCinema = (RelativeLayout) finder.castView(view, R.id_2.rl_cinema, "field 'rlCinema'");
    // The debouncing listener drops taps that follow another bound click too closely, which stops
    // a double tap on submit from opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlAuditLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id_2.rl_audit_status, "field 'rlAuditLayout'"), R.id_2.rl_audit_status, "field 'rlAuditLayout'");
    target.mAuditStatus = (TextView) finder.castView((View)finder.findRequiredView(source, R.id_2.audit_status, "field 'mAuditStatus'"), R.id_2.audit_status, "field 'mAuditStatus'");
    // Bound as a plain View with no cast, so the ll_status element can be any view type.
    target.mLineStatus = (View)finder.findRequiredView(source, R.id_2.ll_status, "field 'mLineStatus'");
    target.mRejectLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id_2.rl_reject_layout, "field 'mRejectLayout'"), R.id_2.rl_reject_layout, "field 'mRejectLayout'");
    view = (View)finder.findRequiredView(source, R.id_2.rl_advert_plan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id_2.rl_jianbo_time, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id_2.tv_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the view fields. Click listeners remain attached to their views, and datas,
   * fileList and the handler are not touched.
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
