/*
 * Loads a paged list for a screen and a separate model through queryRedBag, passing each to its
 * own set of view callbacks on the main thread. The list path returns the caller's isRefresh flag
 * with each page. Both requests live in one composite that unSubscribe stops before the view and
 * context are dropped.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.order.contract.RedPaperContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RedPaperPresenter implements RedPaperContract.Presenter {

    /**
     * The screen. It is cleared in unSubscribe.
     */
    private RedPaperContract.View mView;
    private Context context;
    /**
     * Collects both kinds of request for teardown.
     */
    private CompositeSubscription compositeSubscription;

    public RedPaperPresenter(RedPaperContract.View view, Context context) {
        mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // unsubscribe() runs only when requests exist. The composite itself is nulled in every
        // case, along with the view and context.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()){
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null;
        mView = null;
        context = null;
    }

    /**
     * Despite its name, this method loads a page from queryExpiringList with pairs. isRefresh is
     * final so it can be returned to the view with the page.
     */
    @Override
    public void loadAuditStatus(final boolean isRefresh, Map<String, String> pairs) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryExpiringList(pairs).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<OrderListResponse>(context) {

                            @Override
                            public void onError(Throwable e) {
                                // The view may have been nulled by unSubscribe, so it is checked
                                // before reporting the error.
                                if (mView != null){
                                    mView.onError(e);
                                }
                            }

                            @Override
                            public void onNext(OrderListResponse auditStatusBeen) {
                                mView.onNext(isRefresh,auditStatusBeen);
                            }

                            @Override
                            public void onCompleted() {
                                // The base completion runs first, then the view is told.
                                super.onCompleted();
                                mView.onCompleted();
                            }

                        }));

    }

    /**
     * Loads the model from queryRedBag. Success goes to onRedNext, and errors go only to
     * onRedError because super.onError is not called.
     */
    @Override
    public void loadAuditRedBag(Map<String, String> pairs) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryRedBag(pairs).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JiaRedBagModel>(context) {
                    @Override
                    public void onNext(JiaRedBagModel jiaRedBagModel) {
                        mView.onRedNext(jiaRedBagModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onRedError(e);
                    }
                }));

    }
}
