/*
 * Drives resource publishing: a pay check for a deposit amount, the release request itself, and a
 * valuation calculation, all through CommonHomeModel. Each request runs on an IO thread and calls
 * back to the ConstantReleaseSource view on the main thread. No Context is held, so every
 * subscriber uses BaseSubscriber's no-argument constructor. The shared composite is cancelled and
 * the view released by unSubscribe.
 */
package com.ralbera.banche.ui.home.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.home.constant.ConstantReleaseSource;
import com.ralbera.banche.ui.home.model.CommonHomeModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReleaseSourcePresenter implements ConstantReleaseSource.Presenter {

    private ConstantReleaseSource.View mView;
    /**
     * Created when the field is initialized, so it is ready as soon as the presenter is
     * constructed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public ReleaseSourcePresenter(ConstantReleaseSource.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    /**
     * unsubscribe() leaves the composite permanently unsubscribed, so the field is set to null;
     * this only happens when it held subscriptions.
     */
    @Override
    public void unSubscribe() {

        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        mView = null;
    }

    /**
     * desireDeposit goes straight to payCheck; the NeedPayModel result goes to checkSuccess.
     */
    @Override
    public void doPayCheck(String token, double desireDeposit) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance()
                .payCheck(token, desireDeposit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<NeedPayModel>() {
                    @Override
                    public void onNext(NeedPayModel model) {
                        mView.checkSuccess(model);
                    }

                    // After BaseSubscriber's handling, checkFail is called without the exception.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.checkFail();
                    }
                })
        );
    }

    @Override
    public void releaseSource(Map<String, Object> params) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance()
                .releaseSource(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<PubNextResourceModel>() {
                    // super.onStart is not called, so BaseSubscriber's start handling is skipped;
                    // releaseStart runs on the thread that calls releaseSource, before the request
                    // begins.
                    @Override
                    public void onStart() {
                        mView.releaseStart();
                    }

                    @Override
                    public void onNext(PubNextResourceModel model) {
                        mView.releaseNext(model);
                    }

                    // On failure the view gets only releaseError; releaseCompleted is not called
                    // on that path.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.releaseError(e);
                    }

                    // Reached only on success, after releaseNext; super is not called here.
                    @Override
                    public void onCompleted() {
                        mView.releaseCompleted();
                    }
                })
        );
    }

    /**
     * Failures are left to BaseSubscriber; on success computeNext is followed by computeCompleted.
     */
    @Override
    public void computeValuation(Map<String, Object> params) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance()
                .computeValuate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ValuationResponse>() {
                    @Override
                    public void onNext(ValuationResponse model) {
                        mView.computeNext(model);
                    }

                    @Override
                    public void onCompleted() {
                        mView.computeCompleted();
                    }
                })
        );
    }
}
