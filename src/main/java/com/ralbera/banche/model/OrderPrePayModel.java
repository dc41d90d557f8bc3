package com.ralbera.banche.model;

/**
 * Amounts of an order before its online payment: the freight, the earnest already paid, the
 * insurance premium and what is left to pay.
 */
public class OrderPrePayModel extends BaseModel {
    private double total;
    private double earnest;
    private double premium;
    private double payAmount;

    public double getTotal() {
        return total;
    }

    public double getEarnest() {
        return earnest;
    }

    public double getPremium() {
        return premium;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
