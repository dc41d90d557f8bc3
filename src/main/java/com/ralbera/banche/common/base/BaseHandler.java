/*
 * Handler that holds its target only through a WeakReference and passes each message, with the
 * target, to the abstract handleMessage; once the target has been collected, messages are dropped.
 */
package com.ralbera.banche.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通用的Handler ，可以主动释放无用对象的引用，防止内存问题
 */
public abstract class BaseHandler<T> extends Handler {

    private final WeakReference<T> weakReference;

    /**
     * 使用给定的对象初始化BaseHandler
     * 由于handlerT本身可能会持有activity的引用所以使用一个弱引用对象
     */
    public BaseHandler(T object) {
        // Always the main looper, whatever thread builds the handler, so handleMessage(T, Message)
        // runs on the UI thread.
        super(Looper.getMainLooper());
        weakReference = new WeakReference<T>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        T object = weakReference.get();
        if (object != null) {
            handleMessage(object, msg);
        }
    }

    protected abstract void handleMessage(T object, Message msg);
}
