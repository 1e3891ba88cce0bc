/*
 * Holds the cinema API endpoints as complete URL strings, each made by appending a path to the
 * base address that getCINEMA returns. The constants are static finals, so getCINEMA runs once per
 * constant while the class initializes. The base address is therefore fixed for the rest of the
 * process, and a server choice saved later only applies once the class is loaded again in a new
 * process. Callers read the constants directly as full URLs.
 */
package com.example.bobocorn_sj.api;

import com.example.bobocorn_sj.environment_tab.SP;

public class HttpInterfaceCinema {

    public static final String CINEMA = "http://c.cinema-host.example./api/";
    public static final String DEV_CINEMA = "http://dev.c.cinema-host.example/api/";
    /**
     * Fallback base used by getCINEMA when no server override is stored; its trailing slash is
     * what lets paths such as "bonus/goods" be appended directly.
     */
    public static final String RELEASE_CINEMA = "https://c.cinema-host.example/api/";


    /**
     * Returns the base for every endpoint below. A non-empty "servers" entry in the SWITCH store
     * turns the override on, but the value returned is the "servers" entry of the public store,
     * not the one just checked. Otherwise the release base is used. An override must end in a
     * slash, because the paths are appended without one.
     */
    public static String getCINEMA(){
        String serverAddress = SP.getSWITCH().getString("servers");
        if (!serverAddress.isEmpty()){
            return SP.getPublic().getString("servers");
        }
        return RELEASE_CINEMA;
    }
    /**
     * 一证难求监察
     */
    public static final String CONTENT_MONITOR_DETAIL = getCINEMA() + "supervision/content_monitor_detail";//监测详情

    public static final String CONTENT_MONITOR_LIST = getCINEMA() + "supervision/content_monitor_list";//监测列表
    public static final String CONTENT_PLAN_LIST = getCINEMA() + "supervision/content_plan_list";//一证难求方案列表
    public static final String GET_CINEMA_LIST = getCINEMA() + "supervision/get_cinema_list";//影院列表 可检索


    public static final String CONTENT_MONITOR_TASK_UPLOAD = getCINEMA() + "content_monitor_task/upload";//监测任务提交

    public static final String CONTENT_MONITOR_TASK_LIST = getCINEMA() + "content_monitor_task/list";//监测任务 列表
    public static final String CONTENT_MONITOR_TASK_DETAIL = getCINEMA() + "content_monitor_task/detail";//监测任务 详情
    public static final String CONTENT_MONITOR_TASK_CINEMA = getCINEMA() + "content_monitor_task/cinema";//监测任务 选中影院列表

    /**
     * Resolves to the same content_monitor_task/upload URL as CONTENT_MONITOR_TASK_UPLOAD, so
     * creating and submitting a monitoring task use one endpoint.
     */
    public static final String CONTENT_MONITOR_TASK_CREATE =getCINEMA() + "content_monitor_task/upload";//监测任务 添加

    /**
     * pos上刊
     */
    public static final String CINEMA_LIST = getCINEMA() + "pos_content/get_cinema_list";//影院列表 包含地区

    public static final String GET_POS_CONTENT_LIST = getCINEMA() + "pos_content/get_pos_content_list";//活动统计  每个场次 汇总信息
    public static final String POS_CONTENT_CREATE = getCINEMA() + "pos_content/pos_content_create";//pos上刊 创建

    public static final String POS_CONTENT_LIST = getCINEMA() + "pos_content/pos_content_list";//pos上刊 列表
    public static final String POS_CONTENT_DETAIL = getCINEMA() + "pos_content/pos_content_detail";//pos上刊 详情
    public static final String POS_CONTENT_DEL = getCINEMA() + "pos_content/del";//pos上刊 删除
    public static final String POS_CONTENT_EDIT = getCINEMA() + "pos_content/edit";//pos上刊 编辑

    public static final String POS_CONTENT_CINEMA_LIST = getCINEMA() + "mumu/cinema_list"; //影院位置列表

    public static final String POS_ASDCENTER_CINEMA_LIST = getCINEMA() + "asdcenter/cinema_list"; //影管家影院位置列表

    public static final String GET_POS_CONTENT_SCENE = getCINEMA() + "pos_content/get_scene_tpl"; //场景模版


    /**
     * 积分记录 积分兑换
     */
    public static final String BONUS_GOODS = getCINEMA() + "bonus/goods"; //积分兑换列表

    public static final String BONUS_GOODS_EXCHANGE = getCINEMA() + "bonus/goods_exchange"; //积分商品兑换


    public static final String BONUS_ADDRESS_LIST = getCINEMA() + "bonus/address_list"; //积分地址管理列表

    public static final String BONUS_ADDRESS_CREATE = getCINEMA() + "bonus/address_create"; //积分地址管理创建

    public static final String BONUS_ADDRESS_UPDATE = getCINEMA() + "bonus/address_update"; //积分地址管理编辑

    public static final String BONUS_ADDRESS_DELETE = getCINEMA() + "bonus/address_delete"; //积分地址管理删除

    public static final String BONUS_EXCHANGE_LIST = getCINEMA() + "bonus/exchange_list"; //积分记录列表

    public static final String BONUS_REVOKE = getCINEMA() + "bonus/revoke"; //积分放弃兑换

    public static final String BONUS_INFO = getCINEMA() + "bonus/bonus_info"; //积分兑换积分信息

    public static final String BONUS_RECORD = getCINEMA() + "bonus/record"; //积分记录

    public static final String BONUS_EXCHANGE_DETAIL = getCINEMA() + "bonus/exchange_detail"; //积分兑换详情



    /**
     * TMS的接口
     */
    public static final String TMS_AUDITORIUM_CENTER = getCINEMA() + "tms_data/auditorium_center";

    public static final String TMS_AUDITORIUM_DETAIL = getCINEMA() + "tms_data/auditorium_detail";

    public static final String TMS_GET_PLAY_LIST = getCINEMA() + "tms_data/get_play_list";



    /**
     * 水印入库库存
     */
    public static final String CINEMA_STOCK_RECORD = getCINEMA() + "sku/stock_record"; //水印入库库存

    public static final String CINEMA_GROUP_NAME_SEARCH = getCINEMA() + "sku/content_plan_group"; //方案分组

    public static final String WATER_AD_RECORD = getCINEMA() + "sku/ad_record"; //水印广告记录



    /**
     * 一证难求的接口 方案列表
     */
    public static final String PLAN_AD_LIST = getCINEMA()+"content_plan_list";


    /**
     * 按平台获取当前方案
     */

    public static final String CURRENT_TIME_AD_PLAN_TAG = getCINEMA()+"get_content_plan_by_platform";


    /**
     * 排期表
     */
    public static final String AD_POLICY_CALENDAR = getCINEMA()+"adpolicy/calendar";
    /**
     * Despite the DETAIL name this resolves to adpolicy/list; the calendar, list and plan URLs all
     * share the adpolicy prefix.
     */
    public static final String AD_POLICY_DETAIL = getCINEMA()+"adpolicy/list";

    //排期表筛选条件集合
    public static final String AD_POLICY_PLAN = getCINEMA()+"adpolicy/plan";




}
