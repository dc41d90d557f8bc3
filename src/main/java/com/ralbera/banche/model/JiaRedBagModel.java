package com.ralbera.banche.model;

/**
 * Holds pricing numbers: a basic freight value, single-trip and round-trip prices with their
 * special and box-type parts, an estimated fee, and surcharge amounts for reward and pinning. It
 * also holds a response state and note, plus three booleans for test mode, whether an update is
 * allowed, and pinning. It does not extend BaseModel and keeps its own response_state and
 * response_note fields.
 */
public class JiaRedBagModel {
    private int id;
    /**
     * The explicit 0 matches the double default; every other double here also starts at 0.
     */
    private double basicFreight = 0;
    /**
     * Each single-trip value (price, special, box type) has a round-trip counterpart below. All of
     * them are stored separately, and no total is computed from them here.
     */
    private double singlePrice;
    private double singleSpecial;
    private double singleBoxType;
    private double returnPrice;
    private double returnSpecial;
    private double returnBoxType;
    private double estimateFee;//预估计费
    private double redEnvelopesFee;//报酬加价数值
    private double topRedEnvelope;//置顶加价数值
    /**
     * An integer status whose meaning is not fixed here; it starts at 0.
     */
    private int response_state;
    private String response_note;
    private boolean isTest;
    private boolean canUpdate;
    /**
     * top and topRedEnvelope are separate fields, so setting one leaves the other unchanged.
     */
    private boolean top;


    public double getBasicFreight() {
        return basicFreight;
    }

    public void setBasicFreight(double basicFreight) {
        this.basicFreight = basicFreight;
    }

    public int getResponse_state() {
        return response_state;
    }

    public void setResponse_state(int response_state) {
        this.response_state = response_state;
    }

    public String getResponse_note() {
        return response_note;
    }

    public void setResponse_note(String response_note) {
        this.response_note = response_note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRedEnvelopesFee() {
        return redEnvelopesFee;
    }

    public void setRedEnvelopesFee(double redEnvelopesFee) {
        this.redEnvelopesFee = redEnvelopesFee;
    }

    public double getTopRedEnvelope() {
        return topRedEnvelope;
    }

    public void setTopRedEnvelope(double topRedEnvelope) {
        this.topRedEnvelope = topRedEnvelope;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }


    public double getEstimateFee() {
        return estimateFee;
    }

    public void setEstimateFee(double estimateFee) {
        this.estimateFee = estimateFee;
    }

    /**
     * The accessors are named isIsTest and setIsTest because the field itself is named isTest.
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
