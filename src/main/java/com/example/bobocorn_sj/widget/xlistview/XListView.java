package com.example.bobocorn_sj.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header (so a tapped row's position is one past its index) and a footer:
 * while enabled, the header (下拉刷新) and the footer (加载更多) tell the listener to refresh and
 * to load more when tapped.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = bar(context, "下拉刷新");
        header.setOnClickListener(v -> {
            // Taps before a listener is set do nothing.
            if (listener != null) {
                listener.onRefresh();
            }
        });
        footer = bar(context, "加载更多");
        footer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoadMore();
            }
        });
        // Both bars are added as not selectable, so a tap runs the bar's own click listener rather
        // than onItemClick. The header still shifts every row's position by one.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    private static TextView bar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        bar.setPadding(0, 24, 0, 24);
        return bar;
    }

    /**
     * This hides the bar rather than removing it, so row positions keep the header offset either
     * way.
     */
    public void setPullRefreshEnable(boolean enable) {
        header.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }
}
