/*
 * Presenter for the contact screen that loads contact pages and deletes a contact, both through
 * CommonModel's shared instance. Requests run on an io thread, report on the main thread, and are
 * added to one CompositeSubscription that unSubscribe cancels. unSubscribe then clears the view
 * and the context. A delete reports through the view's onDel callbacks in this order: start, then
 * result, then completion with the row position, or error.
 */
package com.ralbera.banche.ui.common.presenter;

import android.content.Context;

import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.model.CommonModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContractListPresenter implements CommonContract.ContractPresenter{
    /**
     * unSubscribe sets this to null once a request has been added. getData and delete add to it
     * directly, so both must be called before unSubscribe.
     */
    private CompositeSubscription compositeSubscription;
    private CommonContract.ContactView mView;
    private Context context;
    public ContractListPresenter(CommonContract.ContactView view, Context context) {
        mView = view;
        this.context = context;
        compositeSubscription = new CompositeSubscription();
    }
    @Override
    public void unSubscribe() {
        if(compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        context = null;

        mView = null;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getData(final boolean isRefresh, Map<String, String> map) {
        // isRefresh is captured and passed back with the page, so the view can tell which kind of
        // load the page answers.
        compositeSubscription.add(CommonModel.getInstance().getContact(map).subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<ContactListResponse>(context) {
                    @Override
                    public void onNext(ContactListResponse response) {
                        mView.onNext(isRefresh,response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }
                }));
    }


    @Override
    public void delete(long id, final int position, String authorization) {
        compositeSubscription.add(CommonModel.getInstance().delete(id,authorization).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseModel>(context) {

                    @Override
                    public void onStart() {
                        // Runs on the thread that calls subscribe, before the request is sent on
                        // the io thread.
                        mView.onDelStart();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        mView.onDelNext(model);
                    }

                    @Override
                    public void onCompleted() {
                        // position is the row index given to delete, handed back once the server
                        // call has finished without error.
                        mView.onDelCompleted(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onDelError(e);
                    }
                }));
    }
}
