package com.example.bobocorn_sj.api;

/**
 * Endpoint URLs of the merchant service, on the base that the "servers" setting gives (see
 * HttpInterfaceCinema.getCINEMA()); built once, when this class is first loaded.
 */
public class HttpInterface {

    /**
     * Read once, when the class loads. A later change to the "servers" setting does not reach
     * these constants until the process starts again.
     */
    public static final String URL = HttpInterfaceCinema.getCINEMA();

    /**
     * These are plain concatenations, so every path here relies on URL ending in "/". Each
     * constant is computed from URL at class load, like URL itself.
     */
    public static final String VERSION = URL + "version/latest";//版本更新
    public static final String INDEX_LIST_NUM = URL + "index/list_num";//首页订单和消息角标
    public static final String GET_MAIN_INFO = URL + "user/main_info";//我的
    public static final String INVOICE_NOTIFY = URL + "invoice/notify";//待开票订单提醒
    public static final String BILL_INFORMATION = URL + "bill/information";//月度对账单
    public static final String SPECIAL_MONEY = URL + "money/special_money";//专项金记录
    public static final String TMS_RECORD_LIST = URL + "money/tms_record_list";//TMS记录

    public static final String CREATE_MAIN_STORE = URL + "store/create_main_store";//创建总店
    public static final String UPDATE_MAIN_STORE = URL + "store/update_main_store";//修改总店
    public static final String CREATE_SUB_STORE = URL + "store/create_sub_store";//创建分店
    public static final String UPDATE_SUB_STORE = URL + "store/update_sub_store";//修改分店
    public static final String UPLOAD_FILE = URL + "upload/file";//上传文件

    public static final String INVOICE_GET_ORDERS = URL + "invoice/get_orders";//可开票订单
    public static final String INVOICE_TEMPLATE_DETAIL = URL + "invoice/template_detail";//发票模板详情
    public static final String INVOICE_CREATE = URL + "invoice/create";//申请开票
    public static final String INVOICE_LS = URL + "invoice/ls";//开票记录
    public static final String TEMPLATE_SAVE = URL + "invoice/template_save";//保存发票模板

    public static final String HEXIAO_CARD = URL + "card/hexiao";//核销
    public static final String CLERK_UPDATE = URL + "clerk/update";//修改店员
    public static final String SELECT_STORE_LIST = URL + "store/select_list";//选择归属店铺列表
    public static final String INVOICE_TEMPLATE_LIST = URL + "invoice/template_list";//发票模板列表

    public static final String BALANCE_RECORD_LIST = URL + "money/balance_record_list";//余额记录
    public static final String BBCOIN_RECORD_LIST = URL + "money/bbcoin_record_list";//抱抱币记录
    public static final String DEPOSIT_RECORD_LIST = URL + "money/deposit_record_list";//押金记录
    public static final String SPECIAL_BBCOIN_RECORD_LIST = URL + "money/special_bbcoin_record_list";//专项抱抱币记录

    public static final String STORE_CHANNEL_LIST = URL + "store/channel_list";//门店渠道列表
    public static final String MAIN_STORE_LIST = URL + "store/main_store_list";//总店列表
}
