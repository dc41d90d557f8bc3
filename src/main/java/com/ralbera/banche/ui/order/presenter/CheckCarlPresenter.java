/*
 * Presenter for the pick-up-by-code check. queryCodeReceive sends the order number, trading code
 * and phone through OrdersOrDesireModel on the IO scheduler. It reports the resulting BaseModel or
 * the error to the view on the main thread.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.order.contract.CheckCarContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckCarlPresenter implements CheckCarContract.Presenter {

    private CompositeSubscription subscription;
    private CheckCarContract.View mView;
    private Context context;

    public CheckCarlPresenter(CheckCarContract.View mView,Context context) {
        this.context = context;
        subscription = new CompositeSubscription();
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests, then the field is nulled. queryCodeReceive must not be
        // called after this.
        subscription.clear();
        subscription = null;
        mView = null;
        context = null;
    }

    @Override
    public void queryCodeReceive(String orderNo, String tradingCode, String phone) {
        // The local is named subscription1 because the field is already called subscription.
        // unsubscribeOn moves cancellation of the upstream call onto the IO scheduler as well.
        Subscription subscription1=OrdersOrDesireModel.getInstance().queryCodeReceive(orderNo,tradingCode,phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel model) {
                        mView.querySuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so BaseSubscriber's own error handling is
                        // skipped and the view receives the raw Throwable.
                        mView.queryFail(e);
                    }
                });
        subscription.add(subscription1);
    }

}
