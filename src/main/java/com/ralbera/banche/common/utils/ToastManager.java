package com.ralbera.banche.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbera.banche.common.app.BancheApplication;

/**
 * Short toasts from anywhere. currcontext is the resumed activity (set by BaseActivity), context
 * the last one resumed; without either the application context is used. A new toast replaces the
 * one still showing.
 */
public class ToastManager {
    public static Context context;
    public static Context currcontext;
    private static Toast sToast;

    public static void showToast(int resId) {
        showToast(BancheApplication.getInstance().getString(resId));
    }

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        Context ctx = currcontext != null ? currcontext : BancheApplication.getInstance();
        sToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
