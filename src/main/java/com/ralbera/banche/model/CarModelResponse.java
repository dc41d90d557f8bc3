package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * A car shape: code (e.g. PING_BAN) and its label.
 */
public class CarModelResponse implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
