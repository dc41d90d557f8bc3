/*
 * Supplies location features to the chat UI kit. Picking a location opens LocationAmapActivity
 * with the caller's callback, and showing a point opens NavigationAmapActivity.
 */
package com.ralbera.banche.common.nim.provider;

import android.content.Context;
import android.content.Intent;

import com.ralbera.banche.ui.order.ui.activity.LocationAmapActivity;
import com.ralbera.banche.ui.order.ui.activity.NavigationAmapActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        //定位类跳转
        LocationAmapActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        //打开导航地图页
        Intent i = new Intent(context, NavigationAmapActivity.class);
        // The extra keys longitude, latitude and address must match what NavigationAmapActivity
        // reads.
        i.putExtra("longitude", longitude);
        i.putExtra("latitude", latitude);
        i.putExtra("address", address);
        context.startActivity(i);
    }
}
