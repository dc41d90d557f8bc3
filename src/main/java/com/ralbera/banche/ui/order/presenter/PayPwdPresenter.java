/*
 * Backs a payment password screen. It requests a verification code for a phone, submits username,
 * code and new password, and looks up card details through queryBankInfo and queryALiInfo. Each
 * request runs on the IO scheduler and reports back on the main thread. Each onError first runs
 * the base subscriber's handling and then passes only the message text to the view. None of these
 * chains set unsubscribeOn.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PayPwdPresenter implements PayPwdContract.PayPwdPresenter{
    /**
     * The password screen. It is cleared in unSubscribe.
     */
    private PayPwdContract.PayPwdView mView;
    /**
     * Passed to every BaseSubscriber created here.
     */
    private Context context;
    /**
     * Holds all pending requests for teardown.
     */
    private CompositeSubscription compositeSubscription;

    public PayPwdPresenter(PayPwdContract.PayPwdView mView,Context context) {
        this.mView = mView;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * clear() stops pending requests but leaves the composite usable. It is still nulled when it
     * held requests, while an empty one is kept. The view and context are always dropped.
     */
    @Override
    public void unSubscribe() {
        if (compositeSubscription!=null&&compositeSubscription.hasSubscriptions()){
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        mView = null;
        context = null;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Requests a verification code for phone. The reply goes to queryCodeSuccess.
     */
    @Override
    public void queryCode(String phone) {
        compositeSubscription.add(CommonHomeModel.getmInstance().getCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {

                    @Override
                    public void onNext(BaseModel baseModel) {
                       mView.queryCodeSuccess(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage() can be null for exceptions built without a message, so the
                        // view's error callback must accept null.
                        mView.queryCodeError(e.getMessage());
                    }
                }));
    }

    /**
     * Submits username, code and password. It reports through the same queryCodeSuccess and
     * queryCodeError callbacks as queryCode, so the view sees both answers on one path.
     */
    @Override
    public void submitCode(String username,String code,String password) {
        compositeSubscription.add(CommonHomeModel.getmInstance().submitPwd(username,code,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.queryCodeSuccess(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryCodeError(e.getMessage());
                    }
                }));
    }

    /**
     * Looks up details for a card number. The result goes to queryInfoSuccess, and the error
     * message to queryInfoError.
     */
    @Override
    public void queryBankInfo(String card) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryBankInfo(card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankInfoModel>(context) {

                    @Override
                    public void onNext(BankInfoModel model) {
                        mView.queryInfoSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryInfoError(e.getMessage());
                    }
                }));
    }

    /**
     * Same lookup flow as queryBankInfo, but through queryALiInfo, reporting to the queryAliInfo
     * callbacks.
     */
    @Override
    public void queryALiInfo(String card) {
        compositeSubscription.add(CommonHomeModel.getmInstance().queryALiInfo(card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankInfoModel>(context) {

                    @Override
                    public void onNext(BankInfoModel model) {
                        mView.queryAliInfoSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryAliInfoError(e.getMessage());
                    }
                }));
    }


}
