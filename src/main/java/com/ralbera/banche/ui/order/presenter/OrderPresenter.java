/*
 * Loads paged order lists and toggles an order open or closed. Results come back to the view on
 * the main thread. loadData and loadAboutOrder share one set of view callbacks, onNext, onError
 * and onCompleted, and each passes back the isRefresh flag it was given. All requests are kept in
 * one composite, so unSubscribe can stop them before the view and context are dropped.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.ui.order.contract.OrderContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderPresenter implements OrderContract.Presenter {
    /**
     * The list screen. It is cleared in unSubscribe.
     */
    private OrderContract.View mView;
    /**
     * Collects every request so it can be stopped together in unSubscribe.
     */
    private CompositeSubscription compositeSubscription;
    private Context mContext;

    public OrderPresenter(OrderContract.View view, Context context) {
        mView = view;
        mContext = context;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * unsubscribe() stops every request. The composite is nulled only when it held any; an empty
     * one stays in place. The context and view are always cleared.
     */
    @Override
    public void unSubscribe() {
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        mContext = null;
        mView = null;

    }


    @Override
    public void subscribe() {
    }


    /**
     * Fetches one page of orders for the filter map. isRefresh is final so the anonymous
     * subscriber can return it unchanged with the page.
     */
    @Override
    public void loadData(final boolean isRefresh, Map map) {

        Subscription subscription = OrdersOrDesireModel.getInstance().getOrder(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderListResponse>(mContext) {
                    @Override
                    public void onNext(OrderListResponse orderListResponse) {
                        mView.onNext(isRefresh,orderListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be nulled by unSubscribe by the time an error
                        // arrives, so it is checked before use here.
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }
                });

        // The request is stored after subscribe() returns, so a later unSubscribe can cancel it.
        compositeSubscription.add(subscription);


    }

    /**
     * Switches one order open or closed. position and the requested flag are echoed to onOpen with
     * the response. For example, openOrClose(3, id, true, type) ends in onOpen(3, response, true).
     * Errors go to the base subscriber.
     */
    @Override
    public void openOrClose(final int position, long orderId, final boolean openOrClose,String type) {
        compositeSubscription.add(OrdersOrDesireModel.getInstance().open(orderId, openOrClose,type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.onOpen(position, baseModel, openOrClose);
                    }
                }));
    }

    /**
     * Loads a page from getAboutOrder. The view receives it through the same callbacks as
     * loadData, including the null check on error.
     */
    @Override
    public void loadAboutOrder(final boolean isRefresh, Map<String, String> params) {
        compositeSubscription.add(OrdersOrDesireModel.getInstance().getAboutOrder(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderListResponse>(mContext) {
                    @Override
                    public void onNext(OrderListResponse response) {
                        mView.onNext(isRefresh,response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }
                }));
    }


}
