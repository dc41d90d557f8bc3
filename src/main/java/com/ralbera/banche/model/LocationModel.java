/*
 * Mutable counterpart of LatestLocResponse: the same four strings (province, city, county and
 * address), each with a getter and a setter, so one screen can fill it in. Because it is
 * Serializable, it can travel in an Intent or Bundle.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * An address picked on one screen and handed to another.
 */
public class LocationModel implements Serializable {

    /**
     * Nothing checks these parts for null or for consistency. A caller that sets only the address
     * leaves the other three null.
     */
    private String province;
    private String city;
    private String county;
    private String address;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
