/*
 * Shared constants for the app: user roles, flags, Intent extra keys, service, payment and voucher
 * codes, upload types, request codes, user setting keys and permission request codes. Other
 * classes read these static fields so that both ends of an Intent, a stored setting or a request
 * use one spelling or number. Every field except ITEM_NUMBER is static final with a literal value,
 * so Java copies it into each class that uses it, and a change needs those classes rebuilt too.
 * ITEM_NUMBER is a plain mutable static that stays 0 until some code assigns it.
 */
package com.ralbera.banche.common.request;

public class ConstantDef {

    /**
     * Roles are compared as exact strings, so case and the ROLE_ prefix must match wherever a role
     * is checked. ROLE_NAME shares the prefix but is not one of the four role values.
     */
    public final static String ROLE_DRIVER = "ROLE_DRIVER";
    public final static String ROLE_CUSTOMER = "ROLE_CUSTOMER";
    public final static String ROLE_CS = "ROLE_CS";
    public final static String ROLE_MANAGER = "ROLE_MANAGER";

    public final static String ROLE_NAME = "ROLE_NAME";

    /**
     * These lowercase role words are separate values from ROLE_CUSTOMER and ROLE_DRIVER above, so
     * an equals check against one form never matches the other.
     */
    public final static String ROLE_CUSTOMER_TIYAN = "customer";
    public final static String ROLE_DRIVER_TIYAN = "driver";
    public final static int HAS_NEW_ORDER = 999;


    /**
     * 拨打电话，SEND信息，发送附近货源，发送末使用货源 对话框显示的条目数
     */
    public static int ITEM_NUMBER;


    /**
     * Five distinct flag strings. Code that branches on them with equals or a string switch relies
     * on each value staying unique.
     */
    public final static String FLAG_EVALUATION = "evaluation";
    public final static String FLAG_CAR_MODEL = "carModel";
    public final static String FLAG_DRIVER_RESOURCE = "driverResource";
    public final static String FLAG_COLLECTIONS_MESSAGE = "collectionsMessage";
    public final static String FLAG_CONTACT = "contact";

    /**
     * The two party values tell shipper and receiver apart. They are distinct from FLAG_CONTACT
     * above, which is a flag rather than a party.
     */
    public final static String CONTACT_SHIPPER = "shipper";
    public final static String CONTACT_RECEIVER = "receiver";

    /**
     * As with every Intent key here, the sending and the receiving side must use the same
     * constant. Android returns no value, or the given default, for a key that was never put.
     */
    public final static String INTENT_EXTRA_PATH = "intent_extra_path";


    public final static String INTENT_EXTRA_PATH_BUSINESS = "intent_extra_path_business";

    /**
     * Instruction keys mix uppercase and lowercase spellings, and string comparison is
     * case-sensitive, so each must be used exactly as written.
     */
    public final static String INSTRUCTION_STANDARD = "INSTRUCTION_STANDARD";

    public final static String INSTRUCTION_INSURANCE = "INSTRUCTION_INSURANCE";
    public final static String INSTRUCTION_INSURANCE_FORM = "INSTRUCTION_INSURANCE_FORM";
    public final static String INSTRUCTION_CHECK_CAR = "instruction_check_car";




    /**
     * 服务类型
     */
    public static final String SINGLE = "SINGLE";// 零担
    /**
     * Service types are matched by exact value, so a new type needs its own distinct string.
     */
    public static final String RETURN = "RETURN";// 顺丰
    public static final String FIXED = "FIXED";// 包车
    public static final String DEPART = "DEPART";// 发车
    public static final String RECEIPT = "RECEIPT";// 接车

    /**
     * 支付类型
     */
    public static final String PAY_OFFLINE = "OFFLINE";
    public static final String PAY_ONLINE = "ONLINE";
    public static final String PAY_NONE = "NONE";
    /**
     * 支付凭证类型
     */
    public static final String PAY_VOUCHER_GR = "GR";// 个人
    /**
     * Voucher types come in pairs, a short code and its Chinese display label: GR pairs with
     * PAY_VOUCHER_GR_CH, JSYH with PAY_VOUCHER_JSYH_CH and HZNX with PAY_VOUCHER_HZNX_CH. Mapping
     * one to the other means keeping both members of a pair together.
     */
    public static final String PAY_VOUCHER_JSYH = "JSYH";// 建设银行
    public static final String PAY_VOUCHER_HZNX = "HZNX";// 杭州农信
    public static final String PAY_VOUCHER_GR_CH = "个人";// 个人
    public static final String PAY_VOUCHER_JSYH_CH = "建设银行";// 建设银行
    public static final String PAY_VOUCHER_HZNX_CH = "杭州农信";// 杭州农信
    //微信，支付宝支付
    public static final String PAY_VOUCHER_WX = "WX";
    /**
     * Same code-and-label pairing: WX goes with this label, and ALI with PAY_VOUCHER_ALI_CH.
     */
    public static final String PAY_VOUCHER_WX_CH = "微信";
    public static final String PAY_VOUCHER_ALI = "ALI";
    public static final String PAY_VOUCHER_ALI_CH = "支付宝";
    //仁车物流
    public static final String PAY_VOUCHER_RCWL = "RCWL";
    public static final String PAY_VOUCHER_RCWL_CH = "仁车物流";


    /**
     * 上传类型
     */
    public static final int UPLOAD_TYPE_ID_CARD = 1000;// 身体证
    /**
     * Counting from UPLOAD_TYPE_ID_CARD at 1000, upload codes rise by one through 1009 and then
     * skip to 1011 for UPLOAD_TYPE_WAY_LICENCE, so no upload type here uses 1010.
     */
    public static final int UPLOAD_TYPE_DRIVER = 1001;// 驾驶证
    public static final int UPLOAD_TYPE_DRIVERING = 1002;// 行驶证
    public static final int UPLOAD_TYPE_CAR_INSUREANCE = 1003;// 车辆保险
    public static final int UPLOAD_TYPE__OFFICE = 1004;// 营业执照
    public static final int UPLOAD_TYPE_CARGO_INSUREANCE = 1005;// 货运险
    public static final int UPLOAD_TYPE__CAR_PHOTO = 1006;// 车辆
    public static final int UPLOAD_TYPE_START_PHOTO = 1007;// 现场照片(起运前)
    public static final int UPLOAD_TYPE_SIGIN_PHOTO = 1008;// 签单
    public static final int UPLOAD_TYPE_ODOMETER_PHOTO = 1009;// 里程表
    public static final int UPLOAD_TYPE_WAY_LICENCE = 1011;// 营运执照

    /**
     * 请求码
     */
    public static final int REQUEST_CODE_SERVICE_CLAUSE = 1010;//服务条款
    public static final int REQUEST_CODE_CITY = 1010;//城市
    /**
     * Request codes are plain ints, so a returned result is matched by number alone. Codes started
     * from the same screen need distinct values to be told apart.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;//登录
    public static final int REQUEST_CODE_START_ADDRESS = 1011;//公共货源-发车地址
    public static final int REQUEST_CODE_END_ADDRESS = 1012;//公共货源-终点地址
    //发送公共资源
    public static final int REQUEST_CODE_PUB_RESOURCE = 1012;
    //发货人
    public static final int REQUEST_CODE_PUB_CONSIGNOR = 1013;
    //收货人
    public static final int REQUEST_CODE_PUB_CONSIGNEE = 1014;
    //备注
    public static final int REQUEST_CODE_REMARK = 1015;
    //车型
    public static final int REQUEST_CODE_CAR_MODEL = 1016;
    //CS 备注
    public static final int REQUEST_CODE_CS_REMARK = 1017;

    //服务车型
    public static final int REQUEST_CODE_SERVICE_CAR_MODEL = 1018;
    //选择数量
    public static final int REQUEST_CODE_SELECT_SERVICE_NUM = 1019;
    //拼车时间
    public static final int REQUEST_CODE_SELECT_CALENDAR = 1020;
    //二维码扫描结果
    public static final int REQUEST_CODE_SCAN_CAPTURE = 1021;

    //从通讯录选择联系人
    public static final int REQUEST_CODE_CONTACT = 1022;
    //从通讯录选择联系人列表
    public static final int REQUEST_CODE_CONTACT_LIST = 1023;
    //选择费用子项
    public static final int REQUEST_CODE_COST_SUBITEM = 1024;
    //车牌限行规则
    public static final int REQUEST_CODE_PLATE_RULE = 1025;
    //保险详情
    public static final int REQUEST_CODE_INSURANCE = 1026;
    //发票信息
    public static final int REQUEST_CODE_INVOICING = 1027;

    public final static String INTNET_EXTRA_IMAGEULRS = "intnet_extra_imageurls";
    /**
     * Latitude and longitude travel under separate keys, so a receiver reads both to rebuild one
     * location.
     */
    public final static String INTENT_EXTRA_LATITUDE = "intent_extra_latitude";
    public final static String INTENT_EXTRA_LONGUTIDE = "intent_extra_longitude";
    public final static String INTENT_EXTRA_POSITION = "intnet_extra_position";//intnet_extra_position
    public final static String INTENT_EXTRA_TAG = "intent_extra_tag";
    public final static String INTENT_EXTRA_CITYNAME = "intent_extra_cityname";
    public final static String INTENT_EXTRA_CITYNAME2 = "intent_extra_cityname2";
    public final static String INTENT_EXTRA_REMARKS = "intent_extra_remark";
    public final static String INTENT_EXTRA_ADDRESS = "intent_extra_address";
    public final static String INTENT_EXTRA_CONSIGN_TEL = "ntent_extra_consign_tel";
    public final static String INTENT_EXTRA_CONSIGN_NAME = "ntent_extra_consign_name";

    public final static String INTENT_EXTRA_CAR_MODEL = "intent_extra_car_model";
    public final static String INTENT_EXTRA_Date = "intent_extra_CarDateTime";
    public final static String INTENT_EXTRA_SERVICE_NUM = "intent_extra_service_num";
    public final static String INTENT_EXTRA_SERVICE_CAR_MODEL = "intent_extra_service_car_model";
    public final static String INTENT_EXTRA_SELECT_CALENDAR = "intent_extra_select_calendar";
    public final static String INTENT_EXTRA_SERVICE_KEY = "intent_extra_service_key";
    public final static String INTENT_EXTRA_SERVICE_VALUE = "intent_extra_service_value";
    public final static String INTENT_EXTRA_AGREE = "intent_extra_agree";
    public final static String INTENT_EXTRA_CS_REMARK = "intent_extra_cs_remark";
    public final static String INTENT_EXTRA_ORDER_ID = "intent_extra_order_id";
    public final static String INTENT_EXTRA_DESIRE_NO = "intent_extra_desire_no";
    public final static String INTENT_EXTRA_RED = "intent_extra_red";
    public final static String INTENT_EXTRA_IMPREST = "intent_extra_imprest";
    /**
     * The object, its parameter and its tag each have their own key, so a receiver can read any of
     * the three alone.
     */
    public final static String INTENT_EXTRA_OBJECT = "intent_extra_object";
    public final static String INTENT_EXTRA_OBJECT_PARAM = "intent_extra_object_param";
    public final static String INTENT_EXTRA_OBJECT_TAG = "intent_extra_object_tag";
    public final static String INTENT_EXTRA_DRIVER_ID = "intent_extra_driver_id";
    public final static String INTENT_EXTRA_TYPE = "intent_extra_type";
    public final static String INTENT_EXTRA_TITLE = "intent_extra_title";
    public final static String INTENT_EXTRA_ID = "intent_extra_id";
    public final static String INTENT_EXTRA_USERNAME = "intent_extra_username";
    //用户信息
    public final static String SETTING_USER_COMPANY = "company";
    public final static String SETTING_USER_BRAND = "brand";
    public final static String SETTING_USER_PLATENUMBER = "platenumber";
    /**
     * Plate length, width and load weight use Chinese words as keys, unlike the ASCII keys around
     * them. Both kinds work the same as string keys but must be written exactly.
     */
    public final static String SETTING_USER_LENGTH = "板长";
    public final static String SETTING_USER_WIDTH = "板宽";
    public final static String SETTING_USER_LOADWEIGHT = "载重";
    public final static String SETTING_USER_BUYTOYEAR = "buytoyear";//出厂年份
    public final static String SETTING_USER_NICK = "nick";
    public final static String SETTING_USER_WEIXIN = "weixin";
    public final static String SETTING_USER_ALIPAYBYUSER = "alipaybyuser";
    public final static String SETTING_USER_ALIPAYNO = "alipayno";
    public final static String SETTING_USER_BANKCARDNO = "bankcardno";
    public final static String SETTING_USER_BANKMASTER = "bankmaster";
    public final static String SETTING_USER_BANKACCOUNT = "bankaccount";

    //微信
    public final static String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * PERMISSION_REQUEST_CODE is 78 and PBC_SETTING_PERMISSION is 0x59, which is 89 in decimal, so
     * a result callback can tell the two requests apart by code.
     */
    public static final int PERMISSION_REQUEST_CODE = 78;
    public static final int PBC_SETTING_PERMISSION = 0x59;
}
