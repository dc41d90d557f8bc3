/*
 * One deposit record: creation time as a raw long, amount as a double and type as a string, all
 * read-only.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

public class DepositRecordResponse implements Serializable {

    private long createdDate;
    private double amount;
    private String type;

    public long getCreatedDate() {
        return createdDate;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
