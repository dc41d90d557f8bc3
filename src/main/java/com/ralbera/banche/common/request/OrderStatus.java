/*
 * String status constants for orders, from WAIT_PAY through SUCCESS, and for desires. DESIRE_PAID
 * holds the same "PAID" as OrderDesrieStatus.STATUS_PAID, so either constant matches that value.
 */
package com.ralbera.banche.common.request;

/**
 * 订单状态
 */
public class OrderStatus {


    public static final String ORDER_WAIT_PAY = "WAIT_PAY";//等待支付
    public static final String ORDER_WAIT_AUDIT = "WAIT_AUDIT";//等待审核
    public static final String ORDER_AUDIT_FAIL = "AUDIT_FAIL";//审核失败
    public static final String ORDER_RECEIVED = "RECEIVED";//已接单
    public static final String ORDER_LOADED = "LOADED";//已装车
    public static final String ORDER_START = "START";//已起运
    public static final String ORDER_SUCCESS = "SUCCESS";//已完成

    /**
     * 货单状态
     */
    public static final String DESIRE_PAID = "PAID";//已支付
    public static final String DESIRE_TRADED = "TRADED";//签收
    public static final String DESIRE_REFUNDING = "REFUNDING";//退款中


}
