/*
 * Holds the server paths used for requests as string constants grouped under section comments.
 * Paths are stored as written: some start with a slash and some do not.
 * Settings.generateRequestUrl only trims a path and appends it to REQUSET_HOST, so the leading
 * slash decides whether a separator appears. Five paths hold a %d slot to be filled by
 * String.format with an integer id. Three page addresses end in ?token= so that a token can be
 * appended directly.
 */
package com.ralbera.banche.common.request;

/**
 * Only compile-time constants. Nothing here is instantiated or changed.
 */
public class RequestUrlDef {
    /**
     * 通用
     */
    public static final String API_APPVERSION = "/mobile/client/check";//app版本更新
    public static final String MOBILE_REGISTER = "mobile/register";//注册
    public static final String MOBILE_VERFICATIONCODE = "mobile/verficationCode";//验证码
    public static final String MOBILE_RESETPWD = "mobile/resetPwd";//密码重置
    public static final String MOBILE_FEEDBACK = "mobile/feedback";//意见反馈
    public static final String MOBILE_DESIRE = "mobile/desire";//发布货源
    public static final String MOBILE_LOGIN = "mobile/login";
    public static final String MOBILE_LOGOUT = "/mobile/logout";//退出登录
    public static final String MOBILE_SUBMISSION = "/mobile/user/submission";//上传文件
    /**
     * %d slot: String.format(MOBILE_USER, 42L) yields /mobile/user/42. %d accepts an int or a
     * long, and a String argument throws IllegalFormatConversionException.
     */
    public static final String MOBILE_USER = "/mobile/user/%d";//获取个人信息
    public static final String MOBILE_USER_EXTENSION_CODE = "mobile/user/getExtensionCode";//获取扩展码
    public static final String MOBILE_BAIDU_USER_BIND = "/mobile/baiduUser/bind";//百度推送绑定

    /**
     * 公用货源/我的车源
     */
    public static final String MOBILE_GET_RESOURCE = "mobile/resource";//获取货源 车源
    public static final String MOBILE_DESIRE_CANCEL = "mobile/desire/cancel";//取消货源
    public static final String MOBILE_DESIRE_ASSIGNED = "mobile/desire/assigned";
    public static final String MOBILE_DESIRE_PAY_CHECK = "mobile/desire/payCheck";
    public static final String MOBILE_DETAIL = "/mobile/invoiceInformation/findDesireInvoiceInformation";
    // 导航位置
    public static final String MOBILE_LOCATION_ORDER_ORDERID = "mobile/location/order/%d";
    //货主订单投诉意见
    public static final String MOBILE_ORDER_COMPLAINT = "/mobile/order/complaint";
    //货主车源评价
    public static final String MOBILE_ORDER_RATE = "/mobile/order/rate";
    public static final String MOBILE_SUBMIT_ID = "/mobile/user/uploadCustomerPictures";//身份证图片上传

    /**
     * 验车验货
     */
    public static final String MOBILE_ORDER_INSPECTION = "/mobile/order/inspection";//上传验车验货

    /**
     * 货主专有
     */
    public static final String MOBILE_AGREE_RULE = "mobile/user/updateConsentClause";
    public static final String MOBILE_ORDER_RECEIVINGGOODS = "/mobile/order/receivingGoods";
    public static final String MOBILE_RATE_DRIVER = "/mobile/rate/driver";//客户评价
    public static final String MOBILE_ORDER_FINISH_V2 = "/mobile/order/finish_v2";
    public static final String MOBILE_ORDER_CANCEL = "/mobile/order/cancel";//取消订单
    public static final String MOBILE_CAR_MODEL_LIST = "mobile/user/getCarType";
    public static final String MOBILE_DESIRE_UPDATE = "/mobile/desire/update";//修改已发布的货源
    /**
     * Equal to MOBILE_ORDER_MANAGER, while MOBILE_ORDER lacks the slash. These are separate
     * constants, so changing one does not change the others.
     */
    public static final String MOBILE_POST_ORDER = "/mobile/order";//更新订单状态
    public static final String MOBILE_PUB_DESIRE_ISSUE_V2 = "/mobile/desire/issue_v2";//发布货源 避免重复提交

    //代垫凭证
    public static final String MOBILE_ORDER_VOUCHER = "/mobile/order/uplodvoucher";
    public static final String MOBILE_ORDER_VOUCHER_DEL = "/mobile/order/ordercharge/remove";

    public static final String DESIRE_INSURANCE_RATE = "mobile/desire/calculatePremium";//计算保费
    /**
     * Premium is computed at two separate paths, one under desire and one under order.
     */
    public static final String ORDER_INSURANCE_RATE = "mobile/order/calculatePremium";//订单修改保费

    public static final String MOBILE_LOCATION = "/mobile/location";//定位


    public static final String MOBILE_DESIRE_VALUATION = "/mobile/desire/valuation";//客户端估价

    /**
     * 司机端
     */
    public static final String MOBILE_USER_UPDATE = "/mobile/user/update";//上传个人信息
    /**
     * Same path as MOBILE_USER_UPDATE apart from the leading slash.
     */
    public static final String MOBILE_USER_UPDATE_SETTING = "mobile/user/update";
    public static final String MOBILE_USER_DRIVERLIST = "/mobile/user/driverList";//司机列表
    /**
     * %d takes the user id, filled through String.format as for MOBILE_USER.
     */
    public static final String MOBILE_USER_DRIVER_USERID = "/mobile/user/driver/%d";
    public static final String MOBILE_DESIRE_LOCK = "/mobile/desire/lock";//锁定货源
    /**
     * Shares its trailing note with MOBILE_DESIRE_DRIVER, but the two are distinct paths, all and
     * driver.
     */
    public static final String MOBILE_DESIRE_ALL = "/mobile/desire/all";//货源管理
    public static final String MOBILE_ORDER = "mobile/order";
    public static final String MOBILE_ORDER_MANAGER = "/mobile/order";//接单管理
    public static final String MOBILE_ORDER_UPDATE = "/mobile/order/update";//司机订单状态更新
    public static final String MOBILE_ORDER_PERPAY = "/mobile/order/prePay";//预支付订单
    public static final String MOBILE_RATE_CUSOMER = "/mobile/rate/customer";//司机提交客户评价
    public static final String MOBILE_TRAILCAR_NO = "/mobile/trailCar/no";//车牌校验接口
    public static final String MOBILE_DESIRE_DRIVER = "/mobile/desire/driver";//货源管理
    public static final String MOBILE_RESOURSE_MINE = "/mobile/resource/mine";//车源管理
    public static final String MOBILE_DESIRE_UNLOCK = "/mobile/desire/unlock";//解锁货源
    /**
     * %d takes the order id. For example, 7 gives /mobile/order/7.
     */
    public static final String MOBILE_ORDER_OEDERID = "/mobile/order/%d";
    public static final String MOBILE_DESIRE_ADJUST_PRICE = "/mobile/desire/adjustPrice";//根据订单号修改价格
    public static final String MOBILE_HOME_VOUCHER = "/mobile/order/getreject";//退回凭证、、、remark string
    public static final String MOBILE_HOME_AD = "/mobile/advertis/advertisList";//首页广告 带参数
    /**
     * Lives under im/ rather than mobile/, as ORDER_IM_ACCOUNT lives under imchatuser/.
     */
    public static final String MOBILE_ORDER_IM_MIMBER = "im/user/getOrderUserListByOrderNo";//获取订单成员用户
    public static final String MOBILE_ORDER_STATUS = "/mobile/order/received";//司机修改订单状态--接货？
    public static final String MOBILE_ExpiringList = "mobile/desire/expiringList";//即将过期 列表

    /**
     * 消息
     */
    public static final String MOBILE_MESSAGE = "mobile/message";
    public static final String MOBILE_MESSAGE_UNREAD = "/mobile/message/unread";//未读消息数量
    /**
     * %d takes the message id, while MOBILE_MESSAGE_UNREAD above has no slot.
     */
    public static final String MOBILE_MESSAGE_READ = "/mobile/message/%d";//读消息

    public static final String MOBILE_ORDER_HIDEPRIVACY = "/mobile/order/hidePrivacy";//订单详情隐私信息

    /**
     * 我的信息模块
     */
    public static final String MOBILE_ORDER_NUM_ALI = "/mobile/alipay/unifiedOrder";//我的--支付宝提交
    public static final String MOBILE_WXPAY = "/mobile/wxpay/unifiedOrder";//微信支付下单

    public static final String ORDER_IM_ACCOUNT = "imchatuser/queryuser";//im账号

    public static final String MOBILE_USER_AUDITSTATUS = "mobile/user/auditStatus";
    public static final String MOBILE_USER_CS = "mobile/user/cs";

    /**
     * 货主修订
     */
    public static final String MOBILE_RESOURCE = "/mobile/resource";//推荐货源选择服务


    public static final String MOBILE_LOCATION_NEARBY_DRIVER = "/mobile/location/nearby/driver";//发布货源里获取附近车辆
    public static final String MOBILE_USER_RECOMMENDED = "mobile/user/getRecommendedInformation";//获取被推荐者信息
    public static final String MOBILE_USER_GETINFO = "/mobile/user/getInfo";//获取个人信息
    public static final String MOBILE_USER_MODIFYPWD = "mobile/user/modifyPwd";//密码修改
    public static final String MOBILE_DRIVER_DEPOSIT = "mobile/account/deposit";//保证金基本信息
    public static final String MOBILE_DRIVER_LIST = "mobile/account/driverList";//司机保证金列表
    public static final String MOBILE_SUBMIT_BANK = "/mobile/account/bankcard";//银行卡提现信息添加
    public static final String MOBILE_SUBMIT_ALI = "/mobile/account/alipayaccount";//支付宝提现信息添加
    public static final String MOBILE_WATTLE_INFO = "mobile/account/wallet";//钱包余额
    public static final String MOBILE_BANK_DETAIL = "mobile/account/walletItem";//保证金和钱包的消费记录
    /**
     * Shares its note with MOBILE_BANK_DETAIL, but the paths differ, walletItem and history.
     */
    public static final String MOBILE_DEPOSIT_RECORD_LIST = "mobile/account/history";//保证金和钱包的消费记录
    public static final String MOBILE_BANKINFO = "mobile/account/bankcard/info";//货车提现信息查询
    public static final String MOBILE_ALIINFO = "mobile/account/alipayaccount/info";//支付宝提现信息查询
    public static final String MOBILE_UPDATE_PWD = "mobile/account/updatePwd";//修改支付密码
    public static final String MOBILE_WITHDRAWAL = "mobile/account/withdraw";//提现
    public static final String MOBILE_DRIVER_DO = "mobile/desire/assignRemindClick";//司机接单

    public static final String MOBILE_RATE = "mobile/rate";//司机评价

    /**
     * web
     */
    public static final String WAP_VALIDTIMETIP = "/wap/validTimeTip";//司机承运页面
    /**
     * The /wap and /html entries here are page addresses, several ending in .html, rather than
     * mobile/ api paths.
     */
    public static final String WAP_TERMSOFSERVICE = "/wap/termsOfService";//超限承运免责声明

    public static final String WAP_TERMSOFSERVICE_CUSTOMER_REGISTER = "/html/agrement/loginAgreement.html";
    public static final String WAP_TERMSOFSERVICE_PUB_RESOURCE = "/html/agrement/userAgreement.html";
    public static final String WAP_TERMSOFSERVICE_DRIVER_REGISTER = "/html/wx-react/userAgreement2.html";
    public static final String WAP_GUIDE = "/wap/guide";

    public static final String MOBILE_SETTING_RULE = "/mobile/setting/rule";//获取运营指标

    /**
     * Ends in ?token= so the token string is concatenated straight after it. For example, token
     * abc gives /html/mobile-page/index.html?token=abc. A token containing & or = would need URL
     * encoding first to stay one value.
     */
    public static final String MOBILE_RECOMMEND_AWARD = "/html/mobile-page/index.html?token=";                    //推荐奖励url
    public static final String WAP_RECOMMEND_AWARD = "/html/mobile-page/bonusDetail";//积分明细


    /**
     * Same ?token= pattern as MOBILE_RECOMMEND_AWARD. MyPontFramer below differs only in the Kh
     * page name.
     */
    public static final String MyPontDriver = "/html/agrement/IntegrationRuleSj.html?token=";//司机积分规则
    public static final String MyPontFramer = "/html/agrement/IntegrationRuleKh.html?token=";//货主积分规则

}
