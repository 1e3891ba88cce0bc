package com.example.bobocorn_sj.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Sets up what the libraries need before any screen opens.
 */
public class App extends Application {
    static {
        // refresh-layout-kernel has no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // A static block runs when the class loads, before onCreate and before any screen inflates
        // a SmartRefreshLayout, so every layout gets these creators.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        // Utils.init has to run before any screen uses a utilcode helper such as SPUtils or
        // NetworkUtils.
        super.onCreate();
        // utilcodex's own start-up provider is not merged into the manifest here.
        Utils.init(this);
    }
}
