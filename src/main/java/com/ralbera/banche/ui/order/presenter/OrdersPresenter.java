/*
 * Loads resource lists and cancels single entries, forwarding results to the view on the main
 * thread. Its subscribers are built with no context, unlike the other presenters here. Both
 * requests are kept in one composite that unSubscribe tears down before dropping the view.
 */
package com.ralbera.banche.ui.order.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.ui.order.contract.OrdersContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrdersPresenter implements OrdersContract.Presenter {

    /**
     * The list screen. It is cleared in unSubscribe.
     */
    private OrdersContract.View mView;
    private CompositeSubscription compositeSubscription;

    public OrdersPresenter(OrdersContract.View view) {
        mView = view;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * The composite is stopped and nulled only when it holds requests; the view is always dropped.
     */
    @Override
    public void unSubscribe() {
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        mView = null;
    }

    @Override
    public void subscribe() {
    }

    /**
     * Fetches one page of resources for the filter map and returns isRefresh with it. This chain
     * sets no unsubscribeOn.
     */
    @Override
    public void loadData(final boolean isRefresh, Map map) {

        Subscription subscription = OrdersOrDesireModel.getInstance().getResource(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResourceListResponse>() {
                    @Override
                    public void onNext(ResourceListResponse resourceListResponse) {
                        mView.onNext(isRefresh, resourceListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the view is told through onFail.
                        super.onError(e);
                        mView.onFail(e);
                    }


                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }
                });

        compositeSubscription.add(subscription);

    }


    /**
     * Cancels one entry with params. onRemove(position) fires from onCompleted, so the row is
     * reported only after the call ends without error. On error the base subscriber handles it and
     * onRemove is not called.
     */
    @Override
    public void cancel(final int position, Map<String, String> params) {
        Subscription subscription = OrdersOrDesireModel.getInstance().cancel(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>() {

                    @Override
                    public void onCompleted() {
                        mView.onRemove(position);
                    }
                });

        compositeSubscription.add(subscription);
    }
}
