/*
 * Runs the registration screen's three network calls: checking the account, requesting a code and
 * registering. Each call is an Rx chain that works on the io scheduler and reports on the Android
 * main thread to the view passed in at construction. Every subscription goes into one
 * CompositeSubscription, so unSubscribe can cancel pending calls together and drop the view.
 * subscribe does nothing. The request methods expect to run before unSubscribe, because
 * unSubscribe sets both the holder and the view to null.
 */
package com.ralbera.banche.ui.common.presenter;

import com.ralbera.banche.common.http.exception.ApiException;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.UserResponse;
import com.ralbera.banche.ui.common.contract.RegisterContract;
import com.ralbera.banche.ui.common.model.CommonModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterContract.View mView;
    /**
     * Holds every request's subscription. unSubscribe may set it to null.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public RegisterPresenter(RegisterContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // The holder is cancelled and nulled only when it has subscriptions. An empty holder is
        // kept, but the view is cleared in every case.
        if (compositeSubscription!=null&&compositeSubscription.hasSubscriptions()){
            compositeSubscription.unsubscribe();
            compositeSubscription=null;
        }
        mView=null;
    }

    @Override
    public void checkAccount(String account) {

        Subscription subscription = CommonModel.getInstance().checkAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>() {
                               // The server's refusal (1002: account exists) arrives as an answer.
                               @Override
                               public void onNext(BaseModel model) {
                                   // A non-success answer becomes an ApiException and goes to this
                                   // subscriber's own onError, so server refusals and transport
                                   // failures are handled along one path.
                                   if (!model.isSuccess()) {
                                       onError(new ApiException(model.getResponse_state(), model.getResponse_note()));
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The base class handling runs before the view hears of the
                                   // error.
                                   super.onError(e);
                                   // Only an ApiException carries a response state for hasAlive.
                                   // Every error, including connection failures, is also shown as
                                   // a toast of its message.
                                   if (e instanceof ApiException) {
                                       mView.hasAlive(((ApiException) e).getResponse_state());
                                   }
                                  ToastManager.showToast(e.getMessage());
                               }

                           }

                );
        compositeSubscription.add(subscription);
    }

    @Override
    public void getCode(String phone) {
        // The view hears that the code was sent only from onCompleted. onNext is not overridden
        // here, and errors get only the base class handling.
        Subscription subscription = CommonModel.getInstance().getCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>() {
                               @Override
                               public void onCompleted() {
                                   mView.sendCompleted();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }

                           }

                );
        compositeSubscription.add(subscription);
    }

    @Override
    public void registe(Map<String, String> map) {
        // The parsed UserResponse goes to the view in onNext with no isSuccess check here.
        // Failures go only to the base class.
        Subscription subscription = CommonModel.getInstance().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserResponse>() {
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }

                               @Override
                               public void onNext(UserResponse o) {
                                   mView.registeCompleted(o);
                               }
                           }

                );
        compositeSubscription.add(subscription);
    }
}
