/*
 * Adapter that gives RequestCallback empty success, failure and exception handlers, so subclasses
 * override only the ones they need.
 */
package com.ralbera.banche.common.nim.callback;

import com.netease.nimlib.sdk.RequestCallback;

public abstract  class IMRequestCallback implements RequestCallback {
    @Override
    public void onSuccess(Object param) {

    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }
}
