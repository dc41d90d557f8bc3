package com.tencent.bugly.crashreport;

import android.content.Context;

// Stand-in for the Bugly crash report: accepts the call and does nothing.
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
