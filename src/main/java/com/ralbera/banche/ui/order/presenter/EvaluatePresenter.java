/*
 * Presenter for the evaluation screen, working entirely through OrdersOrDesireModel. Two methods
 * query the same rating endpoint but report to different view callbacks, one fetches a saved
 * evaluation, and one posts a new evaluation. Each request runs on the IO scheduler, reports to
 * the view on the main thread, and is added to one CompositeSubscription that unSubscribe cancels.
 * Per the RxJava contract, the view gets onNext, then either completion or error, never both.
 */
package com.ralbera.banche.ui.order.presenter;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.model.NewEvaluateResponse;
import com.ralbera.banche.ui.order.contract.Evaluatecontract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我要评价的 P
 */

public class EvaluatePresenter implements Evaluatecontract.Presenter{
    private Evaluatecontract.View mView;
    /**
     * Shared by all four requests. After unsubscribe() it cannot be reused, because RxJava 1
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription compositeSubscription;

    public EvaluatePresenter(Evaluatecontract.View mView) {
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mView = null;
        // unsubscribe(), rather than clear(), marks the composite as finished. In-flight requests
        // are cancelled, and any request started afterwards is cancelled as soon as it is added.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void queryRateContent(String orderNo, String userId, final int isRate) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryRateContent(orderNo, userId, isRate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EvaluateResponse>() {
                    @Override
                    public void onNext(EvaluateResponse evaluateResponse) {
                        mView.queryNext(evaluateResponse,isRate);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryError(e);
                    }

                    @Override
                    public void onCompleted() {
                        // Called only when the stream ends successfully, never after onError.
                        // queryCompleted and queryError therefore exclude each other.
                        mView.queryCompleted();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void queryRateContent2(String orderNo, String userId, final int isRate) {
        Subscription subscription = OrdersOrDesireModel.getInstance().queryRateContent(orderNo, userId, isRate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EvaluateResponse>() {
                    @Override
                    public void onNext(EvaluateResponse evaluateResponse) {
                        mView.queryNext2(evaluateResponse,isRate);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.queryError2(e);
                    }

                    @Override
                    public void onCompleted() {
                        mView.queryCompleted2();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void getRateContent(String orderId, long orderSubId) {
        Subscription subscription = OrdersOrDesireModel.getInstance().getEvaluateContent(orderId, orderSubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewEvaluateResponse>() {
                    @Override
                    public void onNext(NewEvaluateResponse newEvaluateResponse) {
                        mView.getNext(newEvaluateResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getError(e);
                    }

                    @Override
                    public void onCompleted() {
                        mView.getCompleted();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void postEvaluateContent(Map<String, String> postMap) {
        Subscription subscription = OrdersOrDesireModel.getInstance().postEvaluateContent(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.postNext(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.postComplete();
                    }

                    // This override does not call super.onError, so only postError runs for a
                    // failed submission. The other three requests in this class let the base
                    // subscriber act first.
                    @Override
                    public void onError(Throwable e) {
                        mView.postError(e);
                    }
                });
        compositeSubscription.add(subscription);
    }
}
