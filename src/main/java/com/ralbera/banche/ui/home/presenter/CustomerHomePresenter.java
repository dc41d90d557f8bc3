/*
 * Runs the home-screen requests for the customer-company role and routes results to a
 * HomeContract.CustomerView. Both requests go through the CommonHomeModel singleton, execute on an
 * IO thread and call back on the Android main thread. Their subscriptions share one
 * CompositeSubscription, which unSubscribe clears before releasing the view and context.
 */
package com.ralbera.banche.ui.home.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.ui.home.contract.HomeContract;
import com.ralbera.banche.ui.home.model.CommonHomeModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * annotation:客户公司的业务逻辑实现
 */

public class CustomerHomePresenter implements HomeContract.CustomerPresenter {

    private HomeContract.CustomerView mView;
    private CompositeSubscription compositeSubscription;
    private Context context;

    public CustomerHomePresenter(HomeContract.CustomerView view, Context mContext) {
        this.context = mContext;
        this.mView = view;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * clear() cancels the held subscriptions and keeps the composite reusable, then the field is
     * set to null; an empty composite is kept as is.
     */
    @Override
    public void unSubscribe() {

        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }

        mView = null;
        context = null;
    }

    /**
     * Uses queryAllData rather than the queryData call that CommonHomePresenter uses, and sets no
     * onStart, so no loading state is shown for this request.
     */
    @Override
    public void queryAllResource(final boolean isRefresh, Map<String, String> param) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryAllData(param)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResourceListResponse>(context) {
                            @Override
                            public void onNext(ResourceListResponse resourceListResponse) {
                                mView.onNext(isRefresh, resourceListResponse);
                            }

                            // BaseSubscriber handles the error first. The view call sits in
                            // try/catch, so any Exception it throws, including a
                            // NullPointerException once the view has been released, is printed
                            // instead of propagating.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    mView.onError(e);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Runs only after a successful request, following onNext.
                            @Override
                            public void onCompleted() {
                                mView.onCompleted();
                            }
                        }));

    }

    /**
     * Only onNext is overridden, so a failed ad request is handled by BaseSubscriber alone.
     */
    @Override
    public void queryAd(Map<String, String> params) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryHomeAd(params)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<HomeADListResponse>(context) {
                            @Override
                            public void onNext(HomeADListResponse homeADListResponse) {
                                mView.adNext(homeADListResponse);
                            }
                        })
        );
    }

    /**
     * No setup is done here.
     */
    @Override
    public void subscribe() {

    }
}
