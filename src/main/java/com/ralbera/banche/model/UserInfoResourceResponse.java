/*
 * Holds user profile values extending BaseModel: four strings and two ints. Each is stored and
 * returned as given by its getter and setter, with no validation or conversion.
 */
package com.ralbera.banche.model;

/**
 * 功能：用户信息
 */
public class UserInfoResourceResponse extends BaseModel {
    // 客服电话
    private String csPhone;
    //name
    private String username;
    // nickname
    private String nickname;
    // 接单数
    private int orderNum;
    // 拒单率
    private int ratePercent;
    // 头像
    private String photo;

    public String getCsPhone() {
        return csPhone;
    }

    public void setCsPhone(String csPhone) {
        this.csPhone = csPhone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * orderNum is 0 until set, so a user with no orders and a value never filled in look the same.
     */
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * ratePercent is a whole number, and the setter stores any int as given, with no limit to the
     * range 0 through 100.
     */
    public int getRatePercent() {
        return ratePercent;
    }

    public void setRatePercent(int ratePercent) {
        this.ratePercent = ratePercent;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
