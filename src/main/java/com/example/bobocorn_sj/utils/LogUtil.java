package com.example.bobocorn_sj.utils;

import android.util.Log;

import com.example.bobocorn_sj.BuildConfig;

/**
 * Logs only in builds whose BuildConfig.LOG_DEBUG is set.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // Other builds drop the message; every message goes out at error level.
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
