/*
 * Carries an instant-messaging account pair from the server, accid and token, inside the usual
 * envelope.
 */
package com.ralbera.banche.model;

public class IMAccountModel extends BaseModel {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
