package com.ralbera.banche.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A row of the address search list. From the suggestion service: key is the place, district its
 * district. From the web place search: key is the place name, district its address.
 */
public class MySugguestionInfoModel {

    private String city;
    private String district;
    private String key;
    private LatLng pt;

    public MySugguestionInfoModel(String city, String district, String key, LatLng pt, String uid) {
        this.city = city;
        this.district = district;
        this.key = key;
        this.pt = pt;
    }

    public MySugguestionInfoModel(String province, String city, String district, String key, LatLng pt, String uid) {
        this(city, district, key, pt, uid);
    }

    public MySugguestionInfoModel(String city, String address, String name, LatLng pt) {
        this(city, address, name, pt, null);
    }

    public MySugguestionInfoModel(String province, String city, String address, String name, LatLng pt) {
        this(city, address, name, pt, null);
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getKey() {
        return key;
    }

    public LatLng getPt() {
        return pt;
    }
}
