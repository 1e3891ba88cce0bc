package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for material's AppBarLayout (the app does not use material, and material's res/ does
 * not compile with aapt v1). SmartRefreshLayout 2.1.0 passes a listener of this interface type;
 * HotSpot's verifier loads the interface when SmartRefreshLayout attaches, and fails without it.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /**
     * Ignored here; material calls the listener on each offset change.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
