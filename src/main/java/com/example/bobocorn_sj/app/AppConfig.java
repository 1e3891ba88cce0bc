/*
 * Keeps three one-time flags in shared preferences through SPUtils. Each is* method reads its key
 * with a default of true, so it reports true until the matching save* method writes false. For
 * example, isUserAgree is true on a fresh install and false once saveUserAgreed has run. Nothing
 * here sets a flag back to true.
 */
package com.example.bobocorn_sj.app;

import android.content.Context;

import com.example.bobocorn_sj.utils.SPUtils;

public class AppConfig {
    public static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    public static final String USER_IS_AGREE = "user_is_agree";
    public static final String GET_POST_NOTIFICATIONS = "get_post_notifications";
    public static final String DEBUG_TAG = "logger";

    public static boolean isFirstEnterApp(Context context){
        return SPUtils.getBoolean(context,SP_IS_FIRST_ENTER_APP,true);
    }

    public static void saveFirstEnterApp(Context context){
        SPUtils.putBooleanValue(context,SP_IS_FIRST_ENTER_APP,false);
    }

    public static boolean isUserAgree(Context context){
        return SPUtils.getBoolean(context,USER_IS_AGREE,true);
    }

    public static void saveUserAgreed(Context context){
        SPUtils.putBooleanValue(context,USER_IS_AGREE,false);
    }

    public static boolean isFirstGetPermission(Context context){
        return SPUtils.getBoolean(context,GET_POST_NOTIFICATIONS,true);
    }

    public static void saveFirstGetPermission(Context context){
        SPUtils.putBooleanValue(context,GET_POST_NOTIFICATIONS,false);
    }
}
