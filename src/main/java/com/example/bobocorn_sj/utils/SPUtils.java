package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference store (the signed-in account's gid and type, one-shot flags).
 */
public class SPUtils {
    /**
     * Renaming the file loses everything stored before.
     */
    public static final String FILE_NAME = "bobocorn_sj";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never written.
     */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        // apply writes to disk in the background; reads in this process see the value at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
