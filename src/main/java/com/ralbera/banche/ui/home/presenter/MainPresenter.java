/*
 * Runs the main screen's background queries: user details, unread message count, chat account,
 * deposit, expiring orders, red-bag data and wallet info. Each method gets an Observable from the
 * CommonHomeModel singleton, runs it on an IO thread and hands the result to the MainContract view
 * on the main thread. Their subscriptions share one CompositeSubscription, which unSubscribe
 * clears before releasing the view and context. Some requests override onError to report failures
 * to the view, and the rest leave errors to BaseSubscriber.
 */
package com.ralbera.banche.ui.home.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.UnReadModel;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.ui.home.contract.MainContract;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.home.model.WalletInfoModel;

import java.util.Map;

import retrofit2.http.QueryMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View mView;
    private CompositeSubscription compositeSubscription;
    private Context context;

    public MainPresenter(MainContract.View mView, Context mContext) {
        this.context = mContext;
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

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
     * id and Token are passed to queryUserPart, and the response goes to queryUserNext unchanged.
     */
    @Override
    public void queryUserPartMsg(long id, String Token) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryUserPart(id, Token)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<UserInfoResourceResponse>(context) {
                            @Override
                            public void onNext(UserInfoResourceResponse userResponse) {
                                mView.queryUserNext(userResponse);
                            }
                        })
        );
    }

    /**
     * Only the count from getUnread reaches the view, not the whole UnReadModel.
     */
    @Override
    public void queryUnReadMsg(String token) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryUnReadMsg(token)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<UnReadModel>(context) {
                            @Override
                            public void onNext(UnReadModel unReadModel) {
                                mView.queryUnReadMsg(unReadModel.getUnread());
                            }
                        })
        );
    }

    /**
     * The IMAccountModel result is passed to queryIMSuccess unchanged.
     */
    @Override
    public void queryIMAccount(String token) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryIMAccount(token)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<IMAccountModel>(context) {
                            @Override
                            public void onNext(IMAccountModel imAccountModel) {
                                mView.queryIMSuccess(imAccountModel);
                            }

                            // super.onError is not called, so BaseSubscriber's default handling is
                            // skipped and only queryIMError sees the failure.
                            @Override
                            public void onError(Throwable e) {
                                mView.queryIMError(e);
                            }
                        })
        );
    }

    /**
     * This chain sets no unsubscribeOn, and a failure is handled only by BaseSubscriber.
     */
    @Override
    public void queryDriverDeposit(String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryDriverDeposit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<UserDepositModel>(context) {
                    @Override
                    public void onNext(UserDepositModel model) {
                        mView.queryDepositSuccess(model);
                    }
                })
        );
    }

    /**
     * params go to queryExpiringList; the resulting OrderListResponse is passed to
     * expringListNext.
     */
    @Override
    public void expringList(Map<String, String> params) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryExpiringList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<OrderListResponse>(context) {
                    @Override
                    public void onNext(OrderListResponse model) {
                        mView.expringListNext(model);
                    }

                    // super.onError is not called, so only expringListError handles the failure.
                    @Override
                    public void onError(Throwable e) {
                        mView.expringListError(e);
                    }
                })
        );
    }

    @Override
    public void loadAuditRedBag(@QueryMap Map<String, String> param) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryRedBag(param)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<JiaRedBagModel>(context) {
                            @Override
                            public void onNext(JiaRedBagModel jiaRedBagModel) {
                                mView.RedNext(jiaRedBagModel);
                            }

                            // super.onError is not called, so only RedError handles the failure.
                            @Override
                            public void onError(Throwable e) {
                                mView.RedError(e);
                            }
                        })
        );
    }

    /**
     * isShow is final so it can be passed back to the view together with the wallet data.
     */
    @Override
    public void queryWalletInfo(final boolean isShow, String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryWalletInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<WalletInfoModel>(context) {
                    @Override
                    public void onNext(WalletInfoModel model) {
                        mView.queryWalletInfoSuccess(isShow, model);
                    }

                    // After BaseSubscriber's handling, only e.getMessage() is passed on, and that
                    // is null for exceptions created without a message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryWalletInfoError(e.getMessage());
                    }
                })
        );
    }
}
