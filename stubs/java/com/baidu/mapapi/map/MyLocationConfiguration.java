package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's "my location" layer settings.
public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING }

    public final LocationMode locationMode;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.customMarker = customMarker;
    }
}
