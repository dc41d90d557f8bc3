/*
 * Builds a fixed set of Baidu location options when constructed and applies them to the given
 * client: GPS on, address lookup on, bd09ll coordinates, no cached fixes and battery-saving mode.
 */
package com.ralbera.banche.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度地图定位客户端设置
 *
 */
public class LocationClientSettings {
    private Context mContext;

    private LocationClient client = null;

    private LocationClientOption option = null;

    public LocationClientSettings(Context context, LocationClient client) {
        this.mContext = context;
        this.client = client;

        this.option = new LocationClientOption();

        // 打开GPS
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.disableCache(true);//禁止启用缓存定位
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        // Applying happens inside the constructor, so the caller must construct this before
        // calling start() on the client, as LocationService does.
        this.client.setLocOption(option);
    }

}
