/*
 * Carries a name and an ID-card number with getters only. Nothing in this class sets them.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.model.BaseModel;

public class AuthenBean extends BaseModel {

    private String name;
    private String idcardNo;

    public String getName() {
        return name;
    }

    public String getIdcardNo() {
        return idcardNo;
    }
}
