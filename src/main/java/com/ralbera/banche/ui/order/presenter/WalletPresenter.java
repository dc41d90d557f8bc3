/*
 * Loads the wallet details for a token and hands them to a view. queryWalletInfo asks
 * CommonHomeModel's shared instance for the data, runs the request on an IO thread and delivers
 * the result on the Android main thread, where it goes to the view's success or error callback.
 * Each request's subscription is kept in one composite, so unSubscribe can cancel any pending
 * request and drop the view and context references.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.order.contract.WalletContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPresenter implements WalletContract.WalletPresenter {

    private WalletContract.WalletView mView;
    private Context context;
    private CompositeSubscription compositeSubscription;

    public WalletPresenter(WalletContract.WalletView view, Context context) {
        this.mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // The composite is cleared and set to null only when it holds subscriptions, so
        // queryWalletInfo must not be called after a teardown that found pending work, since it
        // adds to this composite without a null check.
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        // The view and context are released even when nothing was pending, so later callbacks must
        // not arrive after this runs.
        mView = null;
        context = null;
    }

    @Override
    public void queryWalletInfo(final boolean isRefresh, String token) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryWalletInfo( token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WalletInfoModel>(context) {
                    @Override
                    public void onNext(WalletInfoModel walletInfoModel) {
                        // isRefresh is passed back unchanged, so the view can tell which kind of
                        // load produced this result.
                        mView.queryWalletInfoSuccess(isRefresh, walletInfoModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's own error handling runs first, and only then does the
                        // view get the message text.
                        super.onError(e);
                        mView.queryWalletInfoError(e.getMessage());
                    }
                }));
    }
}
