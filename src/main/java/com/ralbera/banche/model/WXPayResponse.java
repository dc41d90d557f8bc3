package com.ralbera.banche.model;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Answer of the WeChat unified order: the prepay fields that the app hands to WeChat as a PayReq.
 */
public class WXPayResponse extends BaseModel {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }
}
