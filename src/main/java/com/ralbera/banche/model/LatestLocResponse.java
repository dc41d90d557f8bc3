/*
 * A place sent by the server as four strings running from province down to street address,
 * read-only and serializable. LocationModel holds the same four fields with setters.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * A place as the server sends it.
 */
public class LatestLocResponse implements Serializable {

    private String province;
    private String city;
    private String county;
    private String address;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }
}
