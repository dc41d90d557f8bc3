/*
 * Adds an id, username, token and role name to BaseModel, plus four boolean flags. Each flag reads
 * false when it was not set.
 */
package com.ralbera.banche.model;

/**
 * The signed-in user as login and register answer.
 */
public class UserResponse extends BaseModel {

    private long id;
    private String username;
    /**
     * Returned as stored; nothing in this class checks, refreshes or persists the token.
     */
    private String token;
    private String roleName;
    private boolean builtIn;
    private boolean managed;
    private boolean gongSiHao;
    private boolean agreementOfConsent;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public boolean isManaged() {
        return managed;
    }

    public boolean isGongSiHao() {
        return gongSiHao;
    }

    public boolean isAgreementOfConsent() {
        return agreementOfConsent;
    }
}
