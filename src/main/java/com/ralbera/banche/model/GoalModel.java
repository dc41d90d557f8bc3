/*
 * Holds one navigation target as a latitude double and a longitude double, with a getter and
 * setter for each.
 */
package com.ralbera.banche.model;

public class GoalModel extends BaseModel {

    /**
     * Each coordinate starts at 0.0, so a point read before both setters run mixes set values with
     * default ones.
     */
    private double toLatNavigation;
    private double toLonNavigation;

    public double getToLatNavigation() {
        return toLatNavigation;
    }

    public void setToLatNavigation(double toLatNavigation) {
        this.toLatNavigation = toLatNavigation;
    }

    public double getToLonNavigation() {
        return toLonNavigation;
    }

    public void setToLonNavigation(double toLonNavigation) {
        this.toLonNavigation = toLonNavigation;
    }

}
