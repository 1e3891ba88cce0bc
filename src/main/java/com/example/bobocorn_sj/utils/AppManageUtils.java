package com.example.bobocorn_sj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;

public class AppManageUtils {

    /**
     * Closes every open screen of the app.
     */
    public static void exitApplication(Activity activity) {
        // Finishes every activity ActivityUtils tracks; the process itself keeps running.
        ActivityUtils.finishAllActivities();
    }

    /**
     * The installed version name, or "" when it can't be read.
     */
    public static String getVerName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
