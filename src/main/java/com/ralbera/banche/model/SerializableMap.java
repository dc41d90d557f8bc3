/*
 * Wraps one boolean, payfee, which is false by default, so it can travel as a Serializable.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

public class SerializableMap implements Serializable {
    private boolean payfee;

    public boolean isPayfee() {
        return payfee;
    }

    public void setPayfee(boolean payfee) {
        this.payfee = payfee;
    }
}
