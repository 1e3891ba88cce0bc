package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure: the registry's com.umeng.umsdk:common 9.5.6 does not load under
 * Robolectric (its classes fail the JVM's bytecode verifier), and the analytics service is not
 * rebuilt. init only records the settings it is given.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context appContext;
    private static int deviceType;
    private static String pushSecret;

    public static void init(Context context, int deviceType, String pushSecret) {
        appContext = context.getApplicationContext();
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
