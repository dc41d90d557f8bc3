package com.netease.nim.uikit.api.model.location;

import android.content.Context;

// Stand-in for the NIM UIKit's location provider hook, which the app implements.
public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
