package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure: the registry's com.umeng.umsdk:common 9.5.6 does not load under
 * Robolectric (its classes fail the JVM's bytecode verifier), and the analytics service is not
 * rebuilt, so init does nothing.
 */
public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
