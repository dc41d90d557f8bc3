/*
 * A BaseModel answer that adds only a read-only msg text.
 */
package com.ralbera.banche.model;

public class PayVoucherMany extends BaseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
