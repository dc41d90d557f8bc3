/*
 * Event that carries a needFlush flag and a count num. Its three constructors set either value or
 * both, and whatever is not set stays at false or 0.
 */
package com.ralbera.banche.model;

public class OrderCancelEvent {

    private boolean needFlush = false;
    private String tips;
    private int num;

    /**
     * needFlush keeps its false initializer in this constructor.
     */
    public OrderCancelEvent(int num) {
        this.num = num;
    }

    public OrderCancelEvent(boolean needFlush) {
        this.needFlush = needFlush;
    }

    public OrderCancelEvent(boolean needFlush, int num) {
        this.needFlush = needFlush;
        this.num = num;
    }

    public boolean isNeedFlush() {
        return needFlush;
    }

    public String showTips() {
        return tips;
    }

    public int getNum() {
        return num;
    }
}
