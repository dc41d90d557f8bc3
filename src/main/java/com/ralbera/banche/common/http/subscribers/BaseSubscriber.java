/*
 * Base Rx subscriber that routes every error to ApiErrorHelper, with empty onNext and onCompleted
 * for subclasses to override.
 */
package com.ralbera.banche.common.http.subscribers;

import android.content.Context;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.http.exception.ApiErrorHelper;
import com.ralbera.banche.common.http.exception.ApiException;
import com.ralbera.banche.common.http.exception.ErrorType;
import com.ralbera.banche.common.utils.ConnectityUtils;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    private Context mContext;

    /**
     * A null context falls back to the application context, so mContext is never null after
     * construction.
     */
    public BaseSubscriber(Context context) {
        if (context == null)
            mContext = BancheApplication.getInstance().getApplicationContext();
        else
            mContext = context;
    }

    public BaseSubscriber() {
        mContext = BancheApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onStart() {
        // With no network it reports an ApiException with state 1000. That state is neither 1 nor
        // -100, so ApiErrorHelper toasts its message.
        if (!ConnectityUtils.isNetworkConnected(mContext)) {
            onError(new ApiException(ErrorType.UNKNOWN, "网络连接失败请检查网络"));
        }
    }


    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ApiErrorHelper.handleCommonError(mContext, e);
    }

    @Override
    public void onNext(T t) {
    }
}
