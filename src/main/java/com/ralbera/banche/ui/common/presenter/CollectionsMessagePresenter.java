/*
 * Loads message lists and sends makeUpRead requests for a MessageView. Each Service call runs on
 * an io thread, and its results arrive on the Android main thread. Every request's Subscription
 * goes into one CompositeSubscription, so unSubscribe can cancel all outstanding work at once.
 * unSubscribe also drops the view and the context, so each callback checks the view for null
 * before forwarding. The anonymous subscribers capture isRefresh and position and return them
 * unchanged to the view.
 */
package com.ralbera.banche.ui.common.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.model.CommonModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionsMessagePresenter implements CommonContract.MessagePresenter {
    /**
     * Holds every request started here. unSubscribe sets it to null once it has held one, and new
     * requests after that are not tracked.
     */
    private CompositeSubscription compositeSubscription;
    private CommonContract.MessageView mView;
    private Context context;
    public CollectionsMessagePresenter(CommonContract.MessageView view, Context context) {
        mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();

    }
    @Override
    public void unSubscribe() {
        // The container is released only if something was added to it, so an unused presenter
        // keeps a live container.
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        context = null;

        mView = null;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getData(final boolean isRefresh, Map<String, String> map) {
        Subscription subscription = CommonModel.getInstance().getMessage(map).subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<MessageListModelResponse>(context) {
                    @Override
                    public void onNext(MessageListModelResponse response) {
                        if (mView != null) {
                            mView.onNext(isRefresh,response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's own error handling runs before the view hears of the
                        // failure.
                        super.onError(e);
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onCompleted();
                        }
                    }
                });
        if (compositeSubscription != null) {
            compositeSubscription.add(subscription);
        }
    }


    @Override
    public void makeUpRead(long id, final int position, String token) {
        // The Observable emits MessageModelResponse. RxJava still accepts this BaseModel
        // subscriber because subscribe takes a Subscriber of any supertype.
        Subscription subscription = CommonModel.getInstance().makeUpRead(id, token).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel model) {
                        if (mView != null) {
                            mView.onMarkUpNext(position, model);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onMarkUpCompleted(position);
                        }
                    }

                    // Failures go only to BaseSubscriber, and the view gets neither onMarkUpNext
                    // nor onMarkUpCompleted for them.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        if (compositeSubscription != null) {
            compositeSubscription.add(subscription);
        }
    }
}
