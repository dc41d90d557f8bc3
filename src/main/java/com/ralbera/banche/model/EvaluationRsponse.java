package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * A rating the user received; a negative star means not rated.
 */
public class EvaluationRsponse implements Serializable {

    private UserInfoResponse user;
    private int star;

    public UserInfoResponse getUser() {
        return user;
    }

    public int getStar() {
        return star;
    }

    public String translateStar() {
        return star < 0 ? "无评价" : "+" + Math.min(star, 5) + "颗星";
    }
}
