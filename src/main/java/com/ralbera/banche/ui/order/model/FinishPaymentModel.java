/*
 * Thin data layer for the payment-finishing screen. It holds one Service created through
 * RetrofitManager and forwards each call unchanged. It returns the Service's Observable for
 * FinishPaymentPresenter to schedule and subscribe.
 */
package com.ralbera.banche.ui.order.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.model.OrderPrePayModel;
import com.ralbera.banche.model.WXPayResponse;

import rx.Observable;

public class FinishPaymentModel {

    private static FinishPaymentModel instance;
    private Service mService;

    public FinishPaymentModel() {
        mService = RetrofitManager.getInstance().create(Service.class);
    }

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards.
     * FinishPaymentPresenter reaches the service only through this method.
     */
    public static FinishPaymentModel getInstance() {
        if (instance == null) {
            instance = new FinishPaymentModel();
        }
        return instance;
    }

    public Observable<OrderPrePayModel> queryOrderPrePay(long orderId, String paidWayCode) {
        return mService.getOrderPrePay(orderId, paidWayCode);
    }

    /**
     * The amount stays a double and is forwarded without rounding, together with the order number,
     * body text and notify URL.
     */
    public Observable<WXPayResponse> postWXRequest(double money, String orderNo, String body, String notifyUrl) {
        return mService.postWXRequest(money, orderNo, body, notifyUrl);
    }
}
