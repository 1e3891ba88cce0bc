/*
 * Holds app-wide constants: storage keys, agreement page URLs and run-state codes.
 */
package com.example.bobocorn_sj.app;

public class AppConstant {

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static int Person = 1;

    public static final String LOGIN = "LOGIN";


    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    public static final String USER_AGREMENT_URL = "http://m.cinema-host.example/common/md_detail?id=7"; //用户协议
    public static final String USER_BBTPRIVACY_URL = "https://m.cinema-host.example/common/md_detail?id=8"; //用户隐私协议



    public static final String CANGKU_HAS_ID = "has_id";  //仓库是否存在身份证
    public static final String CANGKU_NO_ID = "no_id";  //仓库是否存在身份证
    public static final String CANGKU_ADDRESS = "cangku_address";  //领奖地址


    /**
     * 应用运行时状态 正常1，强杀-1
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * These codes (normal 1, killed -1) differ from AppStatusManager, whose normal value is 0, so
     * values from the two classes cannot be compared.
     */
    public static final int STATUS_FORCE_KILLED = -1;


}
