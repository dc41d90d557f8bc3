/*
 * Presenter for the insurance policy list. queryInsuranceList fetches an InsureBean for an order
 * through OrdersOrDesireModel on the IO scheduler. It reports the data, the error or completion to
 * the view on the main thread. The refresh flag comes back with the data so the view can tell
 * which load finished, and unSubscribe drops the view and context and closes the composite.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.ui.order.bean.InsureBean;
import com.ralbera.banche.ui.order.contract.InsuranceMsgContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 保险单列表
 */

public class InsuranceListPresenter implements InsuranceMsgContract.InsurancePresenter {
    private InsuranceMsgContract.InsuranceListView mView;
    private CompositeSubscription compositeSubscription;
    /**
     * Passed to BaseSubscriber for each request and released in unSubscribe.
     */
    private Context context;

    public InsuranceListPresenter(InsuranceMsgContract.InsuranceListView mView, Context mContext) {
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
        this.context = mContext;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mView = null;
        context = null;
        // unsubscribe() leaves the composite permanently closed. Any later query added to it is
        // cancelled as soon as it is added.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void queryInsuranceList(String vin, long orderId, final boolean refresh) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryInsuranceList(vin, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<InsureBean>(context) {
                    @Override
                    public void onNext(InsureBean insureBean) {
                        mView.onQueryNext(insureBean, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onQueryError(e);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs only after a successful stream ends. It marks the end of loading;
                        // the data itself arrived earlier through onQueryNext.
                        mView.onQuerySuccess();
                    }
                });
        compositeSubscription.add(subscription);
    }
}
