/*
 * Contact record with a name, a mobile number and three separate role flags for shipper, receiver
 * and issuer, plus id and userId values that both start at -1. Neither constructor touches id,
 * userId or hasNon, so they keep their field starting values until a setter runs.
 */
package com.ralbera.banche.model;

public class ContactModel extends BaseModel {

    /**
     * Both constructors leave this at -1, so -1 means setId has not yet been called.
     */
    private long id = -1;
    private long userId = -1;
    private String name;
    private String mobile;
    private boolean shipper;
    private boolean receiver;
    private boolean issuer;
    /**
     * Starts true in both constructors; only setHasNon changes it.
     */
    private boolean hasNon = true;

    public ContactModel() {
    }

    /**
     * Fills only name, mobile and the three role flags in one step; id and userId stay -1 and
     * hasNon stays true.
     */
    public ContactModel(String name, String mobile,
                        boolean shipper, boolean receiver,
                        boolean issuer) {
        this.name = name;
        this.mobile = mobile;
        this.shipper = shipper;
        this.receiver = receiver;
        this.issuer = issuer;
    }

    public boolean isIssuer() {
        return issuer;
    }

    public void setIssuer(boolean issuer) {
        this.issuer = issuer;
    }

    public boolean isHasNon() {
        return hasNon;
    }

    public void setHasNon(boolean hasNon) {
        this.hasNon = hasNon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isShipper() {
        return shipper;
    }

    public void setShipper(boolean shipper) {
        this.shipper = shipper;
    }

    public boolean isReceiver() {
        return receiver;
    }

    public void setReceiver(boolean receiver) {
        this.receiver = receiver;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
