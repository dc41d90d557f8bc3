/*
 * Presenter for the login screen. It sends the username and password through a CommonModel that
 * Dagger injects and runs the call on an io thread. It reports start, response, failure and
 * completion to the view on the main thread. The request is kept in a CompositeSubscription, which
 * unSubscribe cancels before dropping the view and the container.
 */
package com.ralbera.banche.ui.common.presenter;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.UserResponse;
import com.ralbera.banche.ui.common.contract.LoginContract;
import com.ralbera.banche.ui.common.model.CommonModel;
import com.ralbera.banche.ui.common.view.login.DaggerLoginComponent;
import com.ralbera.banche.ui.common.view.login.LoginModule;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter{
    private CompositeSubscription compositeSubscription;
    private LoginContract.View mView;

    @Inject
    CommonModel commonModel;

    @Inject
    public LoginPresenter(LoginContract.View view) {
        mView = view;
        compositeSubscription = new CompositeSubscription();
        // Must come after mView is set, since the LoginModule built in inject() receives the view.
        inject();
    }

    private void inject() {
        DaggerLoginComponent.builder()
                .bancheAppComponent(BancheApplication.getAppComponent())
                .loginModule(new LoginModule(mView))
                .build()
                .inject(this);
    }

    @Override
    public void unSubscribe() {
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
        mView = null;
        // After this, login throws NullPointerException on the null container, so login may only
        // be called before unSubscribe.
        compositeSubscription = null;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void login(String username, String password) {
        compositeSubscription.add(commonModel.
                login(username, password).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<UserResponse>() {

                    @Override
                    public void onStart() {
                        // super.onStart keeps BaseSubscriber's start handling, and the view is
                        // told on the thread that calls login.
                        super.onStart();
                        mView.onStarted();
                    }

                    @Override
                    public void onNext(UserResponse response) {
                        mView.onNext(response);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError();                    }
                }));
    }
}
