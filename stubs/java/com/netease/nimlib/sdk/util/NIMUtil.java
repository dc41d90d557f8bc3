package com.netease.nimlib.sdk.util;

import android.content.Context;

// Stand-in for the NetEase IM SDK's process check: the stand-in starts no extra processes, so
// every process is the main one.
public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
