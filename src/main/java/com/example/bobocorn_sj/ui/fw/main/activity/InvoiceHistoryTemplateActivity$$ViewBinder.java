/*
 * Looks up the four views the invoice history screen needs and stores them in the activity's
 * package-private fields, and unbind clears them again. The finder reads each view from the source
 * object that bind is given.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.widget.EmptyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceHistoryTemplateActivity$$ViewBinder<T extends InvoiceHistoryTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, and the quoted
    // field name is used in that failure message; castView then checks that the view has the
    // declared widget type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView_history, "field 'mRecyclerViewHistory'");
    target.mRecyclerViewHistory = (EmptyRecyclerView) finder.castView(view, R.id.recyclerView_history, "field 'mRecyclerViewHistory'");
    view = finder.findRequiredView(source, R.id.refresh_layout_invoice_history, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout_invoice_history, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'mTvEmptyView'");
    target.mTvEmptyView = (TextView) finder.castView(view, R.id.tv_empty_view, "field 'mTvEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so they are not held
    // once the screen is unbound.
    target.tvTitle = null;
    target.mRecyclerViewHistory = null;
    target.mRefreshLayout = null;
    target.mTvEmptyView = null;
  }
}
