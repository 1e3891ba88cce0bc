/*
 * Connects PositionAdvertActivity's widget fields and its click handler to the views of an
 * inflated layout. bind looks up seven views by resource id, casts each one to its field's widget
 * type and stores it on the target. It then attaches debounced listeners to three more views, so
 * each tap calls the activity's click method with the tapped view. unbind clears the seven fields
 * again, and bind must run before the activity reads any of them.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

/**
 * The type parameter is bounded by the activity, so the activity's package-level fields can be
 * assigned directly; a subclass of PositionAdvertActivity can be bound the same way.
 */
public class PositionAdvertActivity$$ViewBinder<T extends PositionAdvertActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error; castView reports a view of the wrong widget type in the same
        // way.
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field \'mTvTitle\'");
        target.mTvTitle = (TextView)finder.castView(view, R.id.tv_title, "field \'mTvTitle\'");
        view = (View)finder.findRequiredView(source, R.id.cinema_name, "field \'mCinemaName\'");
        target.mCinemaName = (TextView)finder.castView(view, R.id.cinema_name, "field \'mCinemaName\'");
        view = (View)finder.findRequiredView(source, R.id.iv_cinema_name, "field \'mIvCinemaName\'");
        target.mIvCinemaName = (ImageView)finder.castView(view, R.id.iv_cinema_name, "field \'mIvCinemaName\'");
        view = (View)finder.findRequiredView(source, R.id.position_advert, "field \'mPositionAdvert\'");
        target.mPositionAdvert = (TextView)finder.castView(view, R.id.position_advert, "field \'mPositionAdvert\'");
        view = (View)finder.findRequiredView(source, R.id.edit_remarks, "field \'mEditRemarks\'");
        target.mEditRemarks = (EditText)finder.castView(view, R.id.edit_remarks, "field \'mEditRemarks\'");
        view = (View)finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView)finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
        view = (View)finder.findRequiredView(source, R.id.tv_cinema_address, "field \'tvCinemaAddress\'");
        target.tvCinemaAddress = (TextView)finder.castView(view, R.id.tv_cinema_address, "field \'tvCinemaAddress\'");
        // rl_cinema, rl_advert and tv_submit share one handler, and click tells them apart by view
        // id. The debouncing listener drops taps that arrive while an earlier tap is still within
        // its debounce window.
        view = (View)finder.findRequiredView(source, R.id.rl_cinema, "method \'click\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.rl_advert, "method \'click\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_submit, "method \'click\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the seven view fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mCinemaName = null;
        target.mIvCinemaName = null;
        target.mPositionAdvert = null;
        target.mEditRemarks = null;
        target.recyclerView = null;
        target.tvCinemaAddress = null;
    }
}
