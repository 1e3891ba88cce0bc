package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (see UMConfigure's stand-in): the analytics service is not
 * rebuilt, so setting the page collection mode does nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
