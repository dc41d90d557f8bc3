/*
 * A customer-service person as the server sends one: a numeric id and a display nickname,
 * serializable.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

public class CSResponse implements Serializable {

    private long id;
    private String nickname;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
