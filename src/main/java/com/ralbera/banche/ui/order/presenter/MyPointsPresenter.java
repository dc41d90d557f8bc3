/*
 * Presenter for the points screen. myPoints sends the parameter map through MyPointsModel,
 * subscribes on IO, cancels on IO and delivers on the main thread. It then hands the MyPointsBean,
 * the error or completion to the view. The subscription is kept in a composite that unSubscribe
 * cancels, along with dropping the view.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.ui.home.contract.MyPointsContract;
import com.ralbera.banche.ui.order.bean.MyPointsBean;
import com.ralbera.banche.ui.order.model.MyPointsModel;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取我的积分
 */

public class MyPointsPresenter implements MyPointsContract.Presenter {

    private MyPointsContract.View mView;
    /**
     * Given to BaseSubscriber for each request. unSubscribe does not clear it.
     */
    private Context mContext;
    private CompositeSubscription compositeSubscription;

    public MyPointsPresenter(MyPointsContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        compositeSubscription = new CompositeSubscription();
    }



    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

        // The composite is unsubscribed and nulled only when it holds subscriptions; an empty one
        // stays alive. Once it is nulled, myPoints must not be called again.
        if (compositeSubscription!=null&&compositeSubscription.hasSubscriptions()){
            compositeSubscription.unsubscribe();
            compositeSubscription=null;
        }
        mView=null;

    }

    @Override
    public void myPoints(HashMap<String, String> param) {
        Subscription subscription = MyPointsModel.getInstance().getOrder(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyPointsBean>(mContext) {
                               @Override
                               public void onNext(MyPointsBean myPointsBean) {
                                   mView.onNext(myPointsBean);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (mView != null) {
                                       mView.onError(e);
                                   }
                               }

                               @Override
                               public void onCompleted() {
                                   // Runs only after a successful stream, never after onError.
                                   mView.onCompleted();
                               }
                           }
                );
        compositeSubscription.add(subscription);
    }
}
