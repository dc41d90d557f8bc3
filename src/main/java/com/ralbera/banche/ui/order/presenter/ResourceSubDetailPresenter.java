/*
 * Backs a resource detail screen. It posts updates through OrdersOrDesireModel, and computes a
 * valuation and loads ad data through CommonHomeModel. Each request runs on the IO scheduler and
 * reports back on the main thread. All requests share one composite that unSubscribe stops before
 * nulling the composite, view and context, so unSubscribe must be the last call.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.ResourceSubDetailContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResourceSubDetailPresenter implements ResourceSubDetailContract.Presenter {
    /**
     * The detail screen. It is cleared in unSubscribe.
     */
    private ResourceSubDetailContract.View mView;
    private Context context;
    /**
     * Holds every pending request for teardown.
     */
    private CompositeSubscription compositeSubscription;

    public ResourceSubDetailPresenter(ResourceSubDetailContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    /**
     * The composite is unsubscribed only when it holds requests, but it is nulled in every case.
     */
    @Override
    public void unSubscribe() {
        if (compositeSubscription!=null&&compositeSubscription.hasSubscriptions()){
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null ;
        mView = null;
        context = null;
    }

    /**
     * Posts an update built from pairs. updateNext receives the response, and updateCompleted
     * follows only when no error occurred; errors stay with the base subscriber.
     */
    @Override
    public void postUpdateDesire(Map<String, Object> pairs) {
        compositeSubscription.add(OrdersOrDesireModel.getInstance().updateDesire(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.updateNext(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.updateCompleted();
                    }
                }));

    }

    /**
     * Requests a valuation for params, without unsubscribeOn. computeCompleted fires only on a
     * clean end. On error the base handling runs first, then computeError.
     */
    @Override
    public void computeValuation(Map<String, Object> params) {
        compositeSubscription.add(CommonHomeModel.getmInstance().computeValuate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ValuationResponse>(context) {
                    @Override
                    public void onNext(ValuationResponse baseModel) {
                        mView.computeNext(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.computeCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.computeError(e);
                    }
                }));
    }

    /**
     * Loads ad data for s. Because onError skips super, failures reach only the view through
     * queryError.
     */
    @Override
    public void queryOrderAD(String s) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryOrderAD(s)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderADBean>(context) {
                    @Override
                    public void onNext(OrderADBean orderADBean) {

                        mView.querySuccess(orderADBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.queryError(e);
                    }
                }));

    }
}
