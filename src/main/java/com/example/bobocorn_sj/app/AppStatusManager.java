/*
 * Holds a mutable global status that starts as STATUS_FORCE_KILLED.
 */
package com.example.bobocorn_sj.app;

public class AppStatusManager {

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 0;

    public static int appStatus = STATUS_FORCE_KILLED;

}
