/*
 * Presenter for the insurance information form, working through OrdersOrDesireModel. It fetches an
 * insurance rate, reads a frame number from a request body, and loads the order detail used for
 * insurance. Every request is subscribed on IO, observed on the main thread, and stored in one
 * composite so unSubscribe can cancel them all. The presenter keeps no Context: two requests give
 * BaseSubscriber the static ToastManager.context, and the rate query uses the no-argument
 * constructor.
 */
package com.ralbera.banche.ui.order.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.InsuranceBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.order.bean.CarImageBean;
import com.ralbera.banche.ui.order.contract.InsuranceMsgContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsuranceMsgPresenter implements InsuranceMsgContract.Presenter {
    private InsuranceMsgContract.View mView;
    /**
     * unSubscribe nulls this, so the query methods must only be called while the presenter is
     * attached.
     */
    private CompositeSubscription compositeSubscription;

    public InsuranceMsgPresenter(InsuranceMsgContract.View mView) {
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels all in-flight requests, then drops both the composite and the view reference.
        compositeSubscription.unsubscribe();
        compositeSubscription = null;
        mView = null;
    }

    @Override
    public void queryResourceRate(RequestBody body, String token) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryRate(body, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<InsuranceBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.onQueryStart();
                    }

                    @Override
                    public void onNext(InsuranceBean insuranceBean) {
                        mView.onNext(insuranceBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only this error path checks mView for null. It covers an error delivered
                        // after the view has been detached.
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void queryFrameNumber(RequestBody body) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryFrameNumber(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CarImageBean>(ToastManager.context) {
                    @Override
                    public void onNext(CarImageBean bean) {
                        mView.onQueryFrameNumberNext(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onQueryFrameError(e);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void queryInsurance(long orderId, String orderNo) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryDetail(orderId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderResponse>(ToastManager.context) {
                    @Override
                    public void onNext(OrderResponse orderResponse) {
                        mView.onQueryInsuranceNext(orderResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onQueryInsuranceError(e);
                    }
                });
        compositeSubscription.add(subscription);
    }
}
