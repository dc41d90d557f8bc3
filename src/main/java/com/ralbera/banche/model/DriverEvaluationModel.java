/*
 * Holds one rating as read from the server: id, the rating user, the text and the rate time, all
 * with getters only. collpased is the only field with a setter, so a row's folded state can be
 * changed and kept on the object. As a primitive boolean it starts out false.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * One rating a driver received; collpased is the row's folding state, kept here.
 */
public class DriverEvaluationModel implements Serializable {

    private long id;
    private UserInfoResponse user;
    private String content;
    private long rateDate;
    private boolean collpased;

    public long getId() {
        return id;
    }

    public UserInfoResponse getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getRateDate() {
        return rateDate;
    }

    public boolean isCollpased() {
        return collpased;
    }

    public void setCollpased(boolean collpased) {
        this.collpased = collpased;
    }
}
