/*
 * Fetches one detail record by id and token through CommonHomeModel and reports it to the view as
 * a ValuationResponse. The request runs on an IO thread and calls back on the main thread. No
 * Context is held: the subscriber uses BaseSubscriber's no-argument constructor. unSubscribe
 * cancels the composite and releases the view.
 */
package com.ralbera.banche.ui.home.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.home.constant.ConstantInvoicingDetail;
import com.ralbera.banche.ui.home.model.CommonHomeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvoicingDetailPresenter implements ConstantInvoicingDetail.Presenter {

    private ConstantInvoicingDetail.View mView;
    /**
     * Created when the field is initialized, so it exists as soon as the presenter is constructed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public InvoicingDetailPresenter(ConstantInvoicingDetail.View mView) {
        this.mView = mView;
    }

    @Override
    public void getDetail(String id, String token) {
        compositeSubscription.add(
                CommonHomeModel.getmInstance()
                .getDetail(id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ValuationResponse>() {
                    @Override
                    public void onNext(ValuationResponse model) {
                        mView.computeNext(model);
                    }

                    // After BaseSubscriber's handling, the view gets computeFail without the
                    // exception itself.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.computeFail();
                    }
                })
        );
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
}
