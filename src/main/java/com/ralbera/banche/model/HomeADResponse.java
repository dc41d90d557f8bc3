package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * One banner ad: its picture path and the page it opens.
 */
public class HomeADResponse implements Serializable {

    private String photo;
    private String adLinks;

    public String getPhoto() {
        return photo;
    }

    public String getAdLinks() {
        return adLinks;
    }
}
