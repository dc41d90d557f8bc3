/*
 * Submits an invoicing request and searches invoicing entries by city code and keywords, both
 * through the OrdersOrDesireModel singleton. Each call runs on an IO thread, delivers to the view
 * on the main thread and reports success and failure separately. Subscriptions are kept in one
 * composite that unSubscribe cancels before releasing the view.
 */
package com.ralbera.banche.ui.home.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.InVoicingBean;
import com.ralbera.banche.model.SearchInVoicingBean;
import com.ralbera.banche.ui.home.constant.ConstantInvoicing;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvoicingPresenter implements ConstantInvoicing.Presenter {

    private ConstantInvoicing.View mView;
    /**
     * Created when the field is initialized, so both request methods can add to it right after
     * construction.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Neither subscriber receives this field; both use BaseSubscriber's no-argument constructor.
     */
    private Context context;

    public InvoicingPresenter(ConstantInvoicing.View mView) {
        this.context = context;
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
     * The map is passed as is to submitInvoicing; the resulting InVoicingBean goes to
     * submitSuccess.
     */
    @Override
    public void submitInvoicing(Map<String, Object> map) {
        compositeSubscription.add(
                OrdersOrDesireModel.getInstance()
                        .submitInvoicing(map)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<InVoicingBean>() {
                            @Override
                            public void onNext(InVoicingBean inVoicingBean) {
                                mView.submitSuccess(inVoicingBean);
                            }


                            // BaseSubscriber handles the error first, then submitError receives
                            // the same exception.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.submitError(e);
                            }
                        })
        );
    }

    /**
     * cityCode and keywords are passed straight to the model; a result goes to searchSuccess.
     */
    @Override
    public void searchInvoicing(String cityCode, String keywords) {
        compositeSubscription.add(
                OrdersOrDesireModel.getInstance()
                        .searchInvoicing(cityCode, keywords)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SearchInVoicingBean>() {
                            @Override
                            public void onNext(SearchInVoicingBean searchInVoicingBean) {
                                mView.searchSuccess(searchInVoicingBean);
                            }

                            // BaseSubscriber handles the error first, then searchError receives
                            // the exception.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.searchError(e);
                            }
                        })
        );
    }
}
