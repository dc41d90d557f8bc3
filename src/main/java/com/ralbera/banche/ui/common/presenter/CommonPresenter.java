/*
 * One presenter class serves four list screens, chosen by the flag string: evaluation,
 * driverResource, contact or carModel. The constructor casts the single view argument to the view
 * interface for that flag and stores it in the matching field. getData switches on the same flag
 * to call the matching CommonModel list request. Each request runs on an io thread, reports on the
 * Android main thread, and is registered through addSubscription so unSubscribe can cancel it
 * along with the others. After unSubscribe all view fields are null, so every callback checks its
 * view before forwarding.
 */
package com.ralbera.banche.ui.common.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.CarModelListResponse;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.model.CommonModel;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommonPresenter implements CommonContract.Presenter{
    /**
     * Null once unSubscribe has released it. From then on, addSubscription cancels new requests
     * instead of keeping them.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Only the field matching flag is ever set, and the other three stay null for this presenter's
     * whole life.
     */
    private CommonContract.EvaluationView mEvaluationView;
    private CommonContract.DriverResourceView mDriverResourceView;
    private CommonContract.ContactView mContactView;
    private CommonContract.CarModelView mCarModelView;

    /**
     * Handed to each BaseSubscriber and cleared by unSubscribe.
     */
    private Context mContext;
    /**
     * Selects the view field in the constructor and the request in getData, and is fixed after
     * construction.
     */
    private String flag;

    public CommonPresenter(String flag, CommonContract.View view, Context context) {
        this.mContext = context;
        compositeSubscription = new CompositeSubscription();
        this.flag = flag;
        // A view whose type does not match its flag fails here with ClassCastException. An unknown
        // flag sets no view, and a null flag throws NullPointerException from the string switch.
        switch (flag) {
            case "evaluation":
                mEvaluationView = (CommonContract.EvaluationView) view;
                break;
            case "driverResource":
                mDriverResourceView = (CommonContract.DriverResourceView) view;
                break;
            case "contact":
                mContactView = (CommonContract.ContactView) view;
                break;
            case "carModel":
                mCarModelView = (CommonContract.CarModelView) view;
                break;
        }
    }

    @Override
    public void unSubscribe() {
        // The container is released only if a request was added to it. An unused presenter keeps
        // it, so later requests are still tracked.
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        // Clearing the views makes every later callback skip forwarding, since each one checks its
        // view for null.
        if (mEvaluationView != null) {
            mEvaluationView = null;
        }
        if (mDriverResourceView != null) {
            mDriverResourceView = null;
        }
        if (mContactView != null) {
            mContactView = null;
        }
        if(mCarModelView != null) {
            mCarModelView = null;
        }
        mContext= null;
    }

    @Override
    public void subscribe() {

    }

    /**
     * Keeps the request for later cancellation while the container exists. After unSubscribe, a
     * request is cancelled as soon as it is handed in. For example, getData called after
     * unSubscribe subscribes and is then immediately unsubscribed.
     */
    private void addSubscription(Subscription subscription) {
        if (compositeSubscription != null) {
            compositeSubscription.add(subscription);
        } else {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getData(final boolean isRefresh, Map<String, String> map) {
        // Uses the same flag as the constructor, so the chosen request always matches the one view
        // field that is set. A flag with no case makes this a no-op.
        switch (flag) {
            case "evaluation":
                // subscribeOn puts the Service call on an io thread, and unsubscribeOn moves
                // cancellation work there too. observeOn delivers onNext, onError and onCompleted
                // on the main thread, where views may be touched.
                addSubscription(CommonModel.getInstance().getEvaluationList(map).subscribeOn(Schedulers.io()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<EvaluationListResponse>(mContext) {
                            @Override
                            public void onNext(EvaluationListResponse response) {
                                // isRefresh is captured from getData and returned unchanged, so
                                // the view knows which kind of load this page answers.
                                if (mEvaluationView != null) {
                                    mEvaluationView.onNext(isRefresh,response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // BaseSubscriber runs first; the view then ends its refresh and
                                // load-more.
                                if (mEvaluationView != null) {
                                    mEvaluationView.onError(e);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Ends a successful load. Rx delivers either this or onError for a
                                // request, never both.
                                if (mEvaluationView != null) {
                                    mEvaluationView.onCompleted();
                                }
                            }
                        }));
                break;
            case "driverResource":
                // Driver resources follow the same scheduling and callback pattern as evaluations,
                // using ResourceListResponse.
                addSubscription(CommonModel.getInstance().getDriverResource(map).subscribeOn(Schedulers.io()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<ResourceListResponse>(mContext) {
                            @Override
                            public void onNext(ResourceListResponse response) {
                                if (mDriverResourceView != null) {
                                    mDriverResourceView.onNext(isRefresh,response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Same rule as the evaluation branch.
                                if (mDriverResourceView != null) {
                                    mDriverResourceView.onError(e);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (mDriverResourceView != null) {
                                    mDriverResourceView.onCompleted();
                                }
                            }
                        }));
                break;
            case "contact":
                // Contact lists use the same pattern, but this presenter has no delete call;
                // ContractListPresenter provides that.
                addSubscription(CommonModel.getInstance().getContact(map).subscribeOn(Schedulers.io()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<ContactListResponse>(mContext) {
                            @Override
                            public void onNext(ContactListResponse response) {
                                if (mContactView != null) {
                                    mContactView.onNext(isRefresh,response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Same rule as the evaluation branch.
                                if (mContactView != null) {
                                    mContactView.onError(e);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (mContactView != null) {
                                    mContactView.onCompleted();
                                }
                            }
                        }));
                break;
            case "carModel":
                // Car models use the same pattern with CarModelListResponse.
                addSubscription(CommonModel.getInstance().getCarModel(map).subscribeOn(Schedulers.io()).
                        unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<CarModelListResponse>(mContext) {
                            @Override
                            public void onNext(CarModelListResponse response) {
                                if (mCarModelView != null) {
                                    mCarModelView.onNext(isRefresh,response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Same rule as the evaluation branch.
                                if (mCarModelView != null) {
                                    mCarModelView.onError(e);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (mCarModelView != null) {
                                    mCarModelView.onCompleted();
                                }
                            }
                        }));
                break;

        }
    }
}
