/*
 * Holds payment decision values: whether payment is needed, whether the case counts as paid by
 * points, a total freight, test and update flags, six single-trip and round-trip price parts, and
 * a company name. Each value has a getter and setter. Nothing is derived here; freight is stored
 * as given and is not summed from the price parts.
 */
package com.ralbera.banche.model;

public class NeedPayModel extends BaseModel {

    /**
     * needPay and noNeedPayAsScore are set separately through their own setters.
     */
    private boolean needPay;
    private boolean noNeedPayAsScore;//是否为积分支付
    private double freight = 0;//总费用
    private boolean isTest;
    private boolean canUpdate;

    /**
     * These are the same six price parts as in JiaRedBagModel, held here without its estimate and
     * surcharge fields.
     */
    private double singlePrice;
    private double singleSpecial;
    private double singleBoxType;
    private double returnPrice;
    private double returnSpecial;
    private double returnBoxType;
    /**
     * Null until setCompany runs.
     */
    private String company;

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isNoNeedPayAsScore() {
        return noNeedPayAsScore;
    }

    public void setNoNeedPayAsScore(boolean noNeedPayAsScore) {
        this.noNeedPayAsScore = noNeedPayAsScore;
    }

    /**
     * The accessor names follow the isTest field, which gives isIsTest and setIsTest.
     */
    public boolean isIsTest() {
        return isTest;
    }

    public void setIsTest(boolean test) {
        isTest = test;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }

    public double getSingleSpecial() {
        return singleSpecial;
    }

    public void setSingleSpecial(double singleSpecial) {
        this.singleSpecial = singleSpecial;
    }

    public double getReturnSpecial() {
        return returnSpecial;
    }

    public void setReturnSpecial(double returnSpecial) {
        this.returnSpecial = returnSpecial;
    }

    public double getSingleBoxType() {
        return singleBoxType;
    }

    public void setSingleBoxType(double singleBoxType) {
        this.singleBoxType = singleBoxType;
    }

    public double getReturnBoxType() {
        return returnBoxType;
    }

    public void setReturnBoxType(double returnBoxType) {
        this.returnBoxType = returnBoxType;
    }
}
