/*
 * Presenter for the payment-finishing screen. It requests the order's pre-pay data and a WeChat
 * pay request through FinishPaymentModel. Each call is subscribed on IO, cancelled on IO and
 * delivered on the main thread. Only successful results reach the view; errors and completion are
 * left to BaseSubscriber because neither subscriber overrides them. All subscriptions live in one
 * composite that unSubscribe clears.
 */
package com.ralbera.banche.ui.order.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.OrderPrePayModel;
import com.ralbera.banche.model.WXPayResponse;
import com.ralbera.banche.ui.order.contract.FinishPaymentContract;
import com.ralbera.banche.ui.order.model.FinishPaymentModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 完结页面 presenter
 */

public class FinishPaymentPresenter implements FinishPaymentContract.Presenter {

    private FinishPaymentContract.View mView;
    /**
     * unSubscribe nulls this when it held subscriptions, so request methods must not run after
     * unSubscribe.
     */
    private CompositeSubscription compositeSubscription;

    public FinishPaymentPresenter(FinishPaymentContract.View mView) {
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels in-flight payment calls so no onNext reaches the view after mView is set
        // to null below.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        mView = null;
    }

    @Override
    public void queryOrderPrePay(long orderId, String paidWayCode) {
        Subscription subscription = FinishPaymentModel.getInstance().queryOrderPrePay(orderId, paidWayCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderPrePayModel>() {
                    @Override
                    public void onNext(OrderPrePayModel orderPrePayModel) {
                        mView.queryNext(orderPrePayModel);
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    public void postWXRquest(double money, String orderNo, String body, String notifyUrl) {
        Subscription subscription = FinishPaymentModel.getInstance().postWXRequest(money, orderNo, body, notifyUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WXPayResponse>() {
                    @Override
                    public void onNext(WXPayResponse wxPayResponse) {
                        mView.postWXNext(wxPayResponse);
                    }
                });
        compositeSubscription.add(subscription);
    }
}
