/*
 * Holds a desireNo string and a float earnest, each with a getter and setter.
 */
package com.ralbera.banche.model;

public class PubNextResourceModel extends BaseModel {
    private String desireNo;
    /**
     * Stored as a float, so it keeps about seven significant digits.
     */
    private float earnest;

    public float getEarnest() {
        return earnest;
    }

    public void setEarnest(float earnest) {
        this.earnest = earnest;
    }

    public String getDesireNo() {
        return desireNo;
    }

    public void setDesireNo(String desireNo) {
        this.desireNo = desireNo;
    }

}
