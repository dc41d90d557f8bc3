package com.ralbera.banche.common.utils;

import android.content.Context;

/**
 * Holds the logcat dump process of the app, if one was started; stop() ends it.
 */
public class LogcatHelper {
    private static LogcatHelper instance;
    private Process logcat;

    private LogcatHelper() {
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    public synchronized void stop() {
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
