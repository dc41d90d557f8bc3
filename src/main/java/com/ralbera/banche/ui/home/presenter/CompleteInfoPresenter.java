/*
 * Loads and updates the user's profile for a complete-info screen through the CommonModel
 * singleton. Both requests run on an IO thread, report to the view on the main thread, and are
 * kept in one CompositeSubscription that unSubscribe cancels before the view and context are
 * released.
 */
package com.ralbera.banche.ui.home.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.common.model.CommonModel;
import com.ralbera.banche.ui.home.contract.CompleteInfoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompleteInfoPresenter implements CompleteInfoContract.Presenter {

    private CompositeSubscription compositeSubscription;
    private CompleteInfoContract.View mView;
    private Context context;

    public CompleteInfoPresenter(CompleteInfoContract.View mView, Context context) {
        this.context = context;
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
    }


    @Override
    public void subscribe() {

    }

    /**
     * unsubscribe() leaves the composite permanently unsubscribed, so the field is set to null
     * afterwards; this only happens when the composite held subscriptions.
     */
    @Override
    public void unSubscribe() {
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }


        context = null;
        mView = null;
    }

    /**
     * The token is read from UserPreferences using the stored context, so this must run before
     * unSubscribe clears it; the second argument is the fixed value 1.1F.
     */
    @Override
    public void getUserInfo() {
        compositeSubscription.add(
                CommonModel.getInstance().getUserInfo(UserPreferences.getInstance(context).getToken(),
                        1.1F)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<UserInfoResponse>(context) {
                            @Override
                            public void onNext(UserInfoResponse user) {
                                mView.onNext(user);
                            }
                        })
        );
    }

    /**
     * name is final so it can be handed to updateCompleted; the response body itself is never
     * read.
     */
    @Override
    public void updateUserInfo(Map<String, String> params, final String name) {
        compositeSubscription.add(
                CommonModel.getInstance().updateUserInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseModel>(context) {
                            // The view is told only on successful completion; onNext is left to
                            // BaseSubscriber, and a failed update never reaches updateCompleted.
                            @Override
                            public void onCompleted() {
                                mView.updateCompleted(name);
                            }
                        })
        );
    }
}
