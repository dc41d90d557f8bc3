package com.baidu.android.pushservice;

import android.content.Context;

// Stand-in for the Baidu push SDK: accepts the call and does nothing.
public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
