/*
 * Runs a UserModel.postData request for a setting key and value, and relays each stage to the
 * view. The request is built on the io scheduler, and its results are delivered on the Android
 * main thread, so the view callbacks can touch widgets. Each subscription is added to one
 * CompositeSubscription. unSubscribe cancels that subscription and drops the view and context, so
 * the owning screen calls it in onDestroy.
 */
package com.ralbera.banche.ui.setting.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.setting.contract.UserSettingContract;
import com.ralbera.banche.ui.setting.model.UserModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserSettingPresenter implements UserSettingContract.Presenter {

    private CompositeSubscription compositeSubscription;
    private UserSettingContract.View mView;
    private Context context;

    public UserSettingPresenter(UserSettingContract.View view, Context context) {
        this.mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Unsubscribing cancels a pending request, so no callback reaches a view that has been
        // destroyed.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
        // After this, compositeSubscription, context and mView are null. A later postData then
        // throws inside the try, and the user sees only the network toast.
        compositeSubscription = null;
        context = null;
        mView = null;
    }

    @Override
    public void postData(String type, String data) {
        try {
            // The token is read from UserPreferences at call time, so the request uses whatever
            // token is stored when the user confirms.
            compositeSubscription.add(UserModel.getInstance().postData(type, data, UserPreferences.getInstance(context).getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseModel>(context) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.onStarted();
                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            mView.onNext(baseModel);
                        }

                        @Override
                        public void onCompleted() {
                            mView.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The super call runs BaseSubscriber's own error handling before the
                            // view is told to hide its dialog.
                            super.onError(e);
                            mView.onError();
                        }
                    }));
        } catch (Exception e) {
            // This catch also covers a null Observable from an unknown key, and errors thrown
            // while the chain is being built. Errors from the request itself arrive through
            // onError instead.
            ToastManager.showToast("网络异常，请稍后重试");
        }
    }

}
