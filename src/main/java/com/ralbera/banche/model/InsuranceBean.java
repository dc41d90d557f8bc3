/*
 * Holds a long carFrameTime and a double premium, both zero until their setters run.
 */
package com.ralbera.banche.model;

public class InsuranceBean extends BaseModel{
    /**
     * A plain long with no unit fixed by this class; it starts at 0.
     */
    private long carFrameTime;
    private double premium;

    public long getCarFrameTime() {
        return carFrameTime;
    }

    public void setCarFrameTime(long carFrameTime) {
        this.carFrameTime = carFrameTime;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }
}
