/*
 * Collects server base addresses and the full addresses of agreement and notice pages, all but one
 * of which are built by appending a path to _FORMAL.
 */
package com.ralbera.banche.common.http;

public class ApiService {

    public static final String _FORMAL = "https://www.flatbed-service.example/";
    static final String BASEURL_NEW_TEST = "http://staging-api.example:9999/";


    /**
     * RetrofitManager and RetrofitUtils choose this address when MyAppConfig.isDebug is true and
     * _FORMAL otherwise; it holds the same address as BASEURL_NEW_TEST.
     */
    public static final String BASEURL = "http://staging-api.example:9999/";

    public static final String AGREEMENT_CUSTOMER = _FORMAL + "/html/agrement/loginAgreement.html";//客户版《用户协议》
    public static final String AGREERULE_CUSTOMER = _FORMAL + "/html/agrement/clientPUR.html";//客户版使用规则
    public static final String INSTRUCTION_STANDARD = _FORMAL + "/html/agrement/considerations.html";//客户注意事项

    public static final String AGREEMENT_DRIVER = _FORMAL + "/html/wx-react/userAgreement2.html";//司机版《用户协议》
    public static final String AGREERULE_DRIVER = _FORMAL + "/html/agrement/driverPUR.html";//司机版使用规则

    public static final String AGREERULE_ALL = _FORMAL + "/html/agrement/allPUR.html";//总体协议条款

    /**
     * This is the only page path not prefixed with _FORMAL, so it holds a bare path that needs a
     * host before use.
     */
    public static final String INSURANCE_FORM = "/html/agrement/pdf/web/viewer.html";//保险格式
    public static final String INSTRUCTION_CHECK_CAR = _FORMAL + "/html/agrement/validateCar.html";//车辆检查条目
    public static final String INSTRUCTION_INSURANCE = _FORMAL + "/html/agrement/InsurancePUR.html";//保险责任提示

    public static final String PRIVACY_STATEMENT = _FORMAL + "/html/agrement/privacyStatement.html";//隐私声明

}
