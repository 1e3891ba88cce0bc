package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush SDK (served by no registry). The push service is not rebuilt: init only
 * records that it was asked for, so the app's start-up runs.
 */
public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "push service stand-in: init for " + context.getPackageName());
        }
    }
}
