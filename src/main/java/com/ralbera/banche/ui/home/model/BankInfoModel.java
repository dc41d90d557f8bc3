/*
 * A read-only holder for an account's name, card number, ID-card number, ID-card front and back
 * values, logon id and relation. The class has getters and no setters. Any field not filled in
 * reads as null.
 */
package com.ralbera.banche.ui.home.model;

import com.ralbera.banche.model.BaseModel;

/**
 * A bound payout account; relation is "本人" when it is the user's own.
 */
public class BankInfoModel extends BaseModel {

    private String name;
    private String cardNo;
    private String idCard;
    private String idCardFront;
    private String idCardBack;
    private String logonId;
    private String relation;

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getLogonId() {
        return logonId;
    }

    public String getRelation() {
        return relation;
    }
}
