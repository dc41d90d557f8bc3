/*
 * Each call reads MyAppConfig.isDebug when it logs, and that field is not final, so changing it at
 * runtime takes effect on the next call.
 */
package com.ralbera.banche.common.utils;

import android.util.Log;

import com.ralbera.banche.MyAppConfig;

/**
 * Log wrapper: writes only in debug builds (MyAppConfig.isDebug).
 */
public class AppLog {
    private static final String TAG = "banche";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (MyAppConfig.isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (MyAppConfig.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        // Unlike e and i, d has no tag overload and always logs under TAG.
        if (MyAppConfig.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
