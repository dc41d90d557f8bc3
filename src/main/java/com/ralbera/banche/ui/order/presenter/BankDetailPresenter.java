/*
 * Presenter for the bank-detail screen. It starts two requests through CommonHomeModel, runs them
 * on the IO scheduler and delivers results to the view on the Android main thread. Every
 * Subscription is collected in one CompositeSubscription. unSubscribe cancels whatever is still
 * running and drops the view and context references, so no request method should be called after
 * it.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.ui.home.model.BankDetailModel;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.home.model.DriverModel;
import com.ralbera.banche.ui.order.contract.BankDetailContract;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BankDetailPresenter implements BankDetailContract.BankDetailPresenter {
    private BankDetailContract.BankDetailView mView;
    /**
     * Holds every in-flight request so unSubscribe can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    private Context context;

    public BankDetailPresenter(BankDetailContract.BankDetailView mView, Context context) {
        this.mView = mView;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests so their callbacks do not reach the view that is nulled
        // below. The composite is nulled only when it had entries; an empty one stays in place.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        mView = null;
        context = null;
    }

    @Override
    public void queryDetail(final boolean isRefresh, Map<String, Object> pageMap) {
        Subscription subscription = CommonHomeModel.getmInstance().queryBankDetail(pageMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankDetailModel>(context) {
                    @Override
                    public void onNext(BankDetailModel bankDetailModel) {
                        mView.queryDetailSuccess(isRefresh, bankDetailModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first. The view then gets only the
                        // message text, which is null for exceptions created without one.
                        super.onError(e);
                        mView.queryDetailError(e.getMessage());
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void queryDriver(String vendorCode) {
        Subscription subscription = CommonHomeModel.getmInstance().queryDriver(vendorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DriverModel>(context) {
                    @Override
                    public void onNext(DriverModel driverModel) {
                        mView.queryDriverSuccess(driverModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryDriverError(e.getMessage());
                    }
                });
        compositeSubscription.add(subscription);
    }
}
