package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (see UMConfigure's stand-in): the analytics service is not
 * rebuilt; the page collection mode is only recorded.
 */
public class MobclickAgent {
    private static PageMode pageMode = PageMode.AUTO;

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
