/*
 * Sends a withdrawal request and reports the server's reply to a view. queryWithdrawal passes the
 * amount, SMS code, phone number and token to CommonHomeModel's shared instance, runs the call on
 * an IO thread and observes on the main thread. The reply goes to the view's success or error
 * callback. Subscriptions are collected so unSubscribe can cancel an in-flight request and release
 * the view and context.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.order.contract.WithdrawalContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawalPresenter implements WithdrawalContract.WithdrawalPresenter {

    private WithdrawalContract.WithdrawalView mView;
    private Context context;
    private CompositeSubscription compositeSubscription;

    public WithdrawalPresenter(WithdrawalContract.WithdrawalView view, Context context) {
        this.mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // The composite is nulled only when it held subscriptions; after that, another
        // queryWithdrawal call would find no composite to add to.
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        mView = null;
        context = null;
    }

    @Override
    public void queryWithdrawal( String amount,  String msgCode,  String phoneNum,  String token) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryWithdrawal(amount,msgCode,phoneNum,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel model) {
                        // The raw BaseModel is forwarded as is, so the view decides how to read
                        // the server's state and note.
                        mView.queryWithdrawalSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; the view then gets only the
                        // message string, which may be null for exceptions without one.
                        super.onError(e);
                        mView.queryWithdrawalError(e.getMessage());
                    }
                }));
    }
}
