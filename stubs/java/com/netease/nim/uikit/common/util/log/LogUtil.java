package com.netease.nim.uikit.common.util.log;

import android.util.Log;

// Stand-in for the NIM UIKit's logger.
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
