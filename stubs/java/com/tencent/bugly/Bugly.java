package com.tencent.bugly;

import android.content.Context;

// Stand-in for the Bugly SDK: accepts the calls and does nothing.
public class Bugly {
    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void init(Context context, String appId, boolean debug) {
    }
}
