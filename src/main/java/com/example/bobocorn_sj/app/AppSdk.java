/*
 * Starts JPush push messaging and Umeng analytics, the latter with automatic page collection, from
 * a single call that takes a Context.
 */
package com.example.bobocorn_sj.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppSdk {
    private static final String TAG = "Init";
    public static void SdkInital(Context context) {
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        //友盟统计
        UMConfigure.init(context,1,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//自动统计页面
    }
}
