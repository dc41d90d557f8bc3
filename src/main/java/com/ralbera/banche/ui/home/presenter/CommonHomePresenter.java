/*
 * Runs the home-screen requests for the business-company role and routes each result to a
 * HomeContract.CommonView. Each request method asks the CommonHomeModel singleton for an
 * Observable, runs the request on an IO thread and delivers callbacks on the Android main thread,
 * where the view can be updated. All subscriptions go into one shared CompositeSubscription, so
 * unSubscribe cancels every in-flight request at once and then releases the view and context.
 * Request methods call add on that composite, so they belong between construction and unSubscribe.
 */
package com.ralbera.banche.ui.home.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.UserAuditStatusModel;
import com.ralbera.banche.ui.home.contract.HomeContract;
import com.ralbera.banche.ui.home.model.CommonHomeModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * annotation:业务公司的业务逻辑实现
 */

public class CommonHomePresenter implements HomeContract.CommonPresenter {

    /**
     * Target of every callback; set to null by unSubscribe, and only onStart and onError check for
     * that.
     */
    private HomeContract.CommonView mView;
    /**
     * Collects every request subscription started here so that unSubscribe can cancel them
     * together.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Handed to each BaseSubscriber constructor; released in unSubscribe.
     */
    private Context context;

    public CommonHomePresenter(HomeContract.CommonView view, Context mContext) {
        this.mView = view;
        this.context = mContext;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * clear() unsubscribes every held subscription but leaves the composite reusable, and the
     * field is then set to null. When the composite holds no subscriptions it is kept. The view
     * and context are released in either case.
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
     * isRefresh is final so the anonymous subscriber can read it; the loading state is only shown
     * for refresh calls.
     */
    @Override
    public void queryResource(final boolean isRefresh, Map<String, String> param) {

        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryData(param)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ResourceListResponse>(context) {

                            // onStart runs on the thread that calls queryResource, before the
                            // request begins, so observeOn does not move it; the view gets
                            // queryLoading only when isRefresh is true and the view is still
                            // attached.
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (isRefresh) {
                                    if (mView != null) {
                                        mView.queryLoading();
                                    }
                                }
                            }

                            // Passes the page to the view together with the caller's isRefresh
                            // flag, on the main thread.
                            @Override
                            public void onNext(ResourceListResponse resourceListResponse) {
                                mView.onNext(isRefresh, resourceListResponse);
                            }

                            // BaseSubscriber handles the error first; the view is told only if it
                            // is still attached.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mView != null) {
                                    mView.onError(e);
                                }
                            }

                            // Called only when the request succeeds, after onNext; a failed
                            // request ends in onError instead.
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
     * id is final so it can be passed back to lockNext alongside the server response.
     */
    @Override
    public void doPostLockDesire(final long id, String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().postLockDesire(id, token)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseModel>(context) {
                            @Override
                            public void onNext(BaseModel baseModel) {
                                mView.lockNext(baseModel, id);
                            }
                        })
        );
    }

    /**
     * The BaseModel response goes to takingCompleted unchanged.
     */
    @Override
    public void doQiangDanRequest(String token, long desireId) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().takingOrder(token, desireId)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseModel>(context) {
                            @Override
                            public void onNext(BaseModel baseModel) {
                                mView.takingCompleted(baseModel);
                            }

                            // super.onError is not called, so BaseSubscriber's own error handling
                            // is skipped and only takingError sees the failure.
                            @Override
                            public void onError(Throwable e) {
                                mView.takingError(e);

                            }
                        })
        );
    }

    /**
     * This chain sets no unsubscribeOn, so cancelling it runs on whichever thread calls
     * unsubscribe.
     */
    @Override
    public void queryUserAuditStatus(String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryUserAuditStatus(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<UserAuditStatusModel>(context) {
                    @Override
                    public void onNext(UserAuditStatusModel model) {
                        mView.queryUserStatusSuccess(model);
                    }
                })
        );
    }

    /**
     * The AssignedBean result is forwarded to the view's onSuccess.
     */
    @Override
    public void queryAssigned(String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().queryAssigned(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AssignedBean>(context) {
                    @Override
                    public void onNext(AssignedBean model) {
                        mView.onSuccess(model);
                    }
                })
        );
    }

    /**
     * Sends params through the model's assignRemindClick call and forwards the BaseModel to the
     * view's one-argument onNext overload.
     */
    @Override
    public void getAssigned(Map<String, String> params) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance().assignRemindClick(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel model) {
                        mView.onNext(model);
                    }
                })
        );
    }

    /**
     * No setup is done here; requests start only when their own methods are called.
     */
    @Override
    public void subscribe() {

    }
}
