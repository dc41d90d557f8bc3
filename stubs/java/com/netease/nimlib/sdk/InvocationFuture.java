package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the NetEase IM SDK's pending call: the stand-in calls always succeed, and the
// result goes to the callback on the main thread.
public class InvocationFuture<T> {
    private final T result;

    public InvocationFuture(T result) {
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
        }
    }
}
