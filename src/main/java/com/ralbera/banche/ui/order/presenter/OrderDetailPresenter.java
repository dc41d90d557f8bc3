/*
 * Drives the order detail screen. Each method starts one network request through a model
 * singleton: OrdersOrDesireModel for order work, or CommonHomeModel for ads. The request runs on
 * the IO scheduler, and its result goes to a matching view callback on the Android main thread.
 * Every Subscription joins one CompositeSubscription, so unSubscribe can stop all pending requests
 * together. The view, context and composite are shared by every request, and unSubscribe nulls all
 * three, so it must be the last call made on the presenter.
 */
package com.ralbera.banche.ui.order.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.home.model.CommonHomeModel;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.OrderDetailContract;
import com.ralbera.banche.ui.order.model.OrdersOrDesireModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    /**
     * The screen that receives every result. It is set in the constructor and dropped in
     * unSubscribe.
     */
    private OrderDetailContract.View mView;
    /**
     * Passed to each BaseSubscriber that this presenter creates.
     */
    private Context context;
    /**
     * Holds the Subscription of each request started here, so teardown can reach them all.
     */
    private CompositeSubscription subscription;

    public OrderDetailPresenter(OrderDetailContract.View view, Context context) {
        this.context = context;
        this.subscription = new CompositeSubscription();
        mView = view;
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending request and empties the composite before the view is
        // nulled. Requests stopped this way deliver no further callbacks to the dropped view.
        subscription.clear();
        subscription = null;
        mView = null;
        context = null;
    }

    /**
     * Nothing starts here. Requests begin only when the view calls one of the query or do methods.
     */
    @Override
    public void subscribe() {

    }

    /**
     * Loads one order by id and type. Success, failure and completion each map to their own view
     * callback. Because onError is overridden without calling super, the view alone handles the
     * error and the base subscriber's onError does not run.
     */
    @Override
    public void queryOrderDetail(long id, String type) {
        // subscribeOn runs the request on the IO pool, and unsubscribeOn moves its teardown there
        // too. observeOn delivers every callback on the main thread, so the view can touch widgets
        // directly.
        subscription.add(OrdersOrDesireModel.getInstance().queryDetail(id,type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderResponse>(context) {
                    @Override
                    public void onNext(OrderResponse response) {
                        mView.querySuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.queryFail(e);
                    }

                    @Override
                    public void onCompleted() {
                        mView.queryCompleted();
                    }
                }));

    }

    /**
     * Asks for a price for the given parameters. Only onNext is overridden, so errors and
     * completion are left to BaseSubscriber.
     */
    @Override
    public void doDistanceValue(Map<String, Object> pairs) {
        subscription.add(OrdersOrDesireModel.getInstance().doDistanceValue(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ValuationResponse>(context) {
                    @Override
                    public void onNext(ValuationResponse model) {
                        mView.queryPriceSuccess(model);
                    }

                }));

    }

    /**
     * Cancels an order. The view gets cancelSuccess with the response, then cancelCompleted.
     * RxJava calls onCompleted only when the stream ends without error, so a failed cancel never
     * reaches cancelCompleted.
     */
    @Override
    public void doCancelOrder(Map<String, Object> pairs) {
        subscription.add(OrdersOrDesireModel.getInstance().doCancelOrder(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.cancelSuccess(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.cancelCompleted();
                    }
                }));

    }

    /**
     * Updates an order with the given pairs. It follows the same pattern as cancel: updateSuccess,
     * then updateCompleted only on a clean end, with errors left to the base subscriber.
     */
    @Override
    public void doUpdateOrder(Map<String, Object> pairs) {
        subscription.add(OrdersOrDesireModel.getInstance().doUpdateOrder(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.updateSuccess(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.updateCompleted();
                    }
                }));

    }

    /**
     * Sends the start-to-receive request. The response goes to changeStateSuccess, and
     * changeStateCompleted follows only if no error occurred.
     */
    @Override
    public void Start2Receive(Map<String, Object> pairs) {
        subscription.add(OrdersOrDesireModel.getInstance().doStart2Receive(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        mView.changeStateSuccess(baseModel);
                    }

                    @Override
                    public void onCompleted() {
                        mView.changeStateCompleted();
                    }
                }));

    }

    /**
     * Looks up an IM account by key. The onError override only calls super, so error handling
     * stays entirely with the base subscriber and the view hears nothing on failure.
     */
    @Override
    public void queryIMAccount(String key) {
        subscription.add(OrdersOrDesireModel.getInstance().queryIMAccount(key)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<IMAccountModel>(context) {
                    @Override
                    public void onNext(IMAccountModel imAccountModel) {
                        mView.queryIMSuccess(imAccountModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Links the order to IM using pairs. The response body is ignored, and connectIMSuccess fires
     * from onCompleted, so it runs only when the call ends without error. id is final so the
     * anonymous subscriber can capture it and hand it back to the view.
     */
    @Override
    public void orderConnectIM(final String id,Map<String, String> pairs) {
        subscription.add(OrdersOrDesireModel.getInstance().orderConnectIM(pairs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(context) {

                    @Override
                    public void onCompleted() {
                        mView.connectIMSuccess(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * Loads the members of an order for the given order and usage ids. Only success is forwarded,
     * and errors go to the base subscriber.
     */
    @Override
    public void queryOrderMembers(String orderId, String usageId) {
        subscription.add(OrdersOrDesireModel.getInstance().queryOrderMembers(orderId, usageId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderMemberBean>(context) {
                    @Override
                    public void onNext(OrderMemberBean response) {
                        mView.queryMembersSuccess(response);
                    }
                }));
    }

    /**
     * Fetches ad data through CommonHomeModel instead of the order model. The data goes to the
     * querySuccess overload that takes an OrderADBean, and failures go to queryError rather than
     * queryFail.
     */
    @Override
    public void queryOrderAD(String s) {
        subscription.add(CommonHomeModel.getmInstance().queryOrderAD(s)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderADBean>(context) {
                    @Override
                    public void onNext(OrderADBean orderADBean) {

                        mView.querySuccess(orderADBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.queryError(e);
                    }
                }));
    }
}
