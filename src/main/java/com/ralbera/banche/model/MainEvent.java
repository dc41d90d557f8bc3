/*
 * Event with two separate constructors: one carries a tips string and leaves needFlush false, the
 * other sets needFlush and leaves tips null.
 */
package com.ralbera.banche.model;

public class MainEvent {

    private boolean needFlush = false;
    private String tips;

    public MainEvent(String tips) {
        this.tips = tips;
    }

    public MainEvent(boolean needFlush) {
        this.needFlush = needFlush;
    }

    public boolean isNeedFlush() {
        return needFlush;
    }


    public String showTips() {
        return tips;
    }

}
