package com.alibaba.sdk.android.push;

import android.content.Context;

// Stand-in for the Alibaba cloud push service: accepts the calls and does nothing (no callbacks).
public class CloudPushService {
    public void register(Context context, CommonCallback callback) {
    }

    public void bindAccount(String account, CommonCallback callback) {
    }

    public void unbindAccount(CommonCallback callback) {
    }
}
