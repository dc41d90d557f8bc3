/*
 * Carries one flag that is fixed at construction and can be read but not changed afterward.
 */
package com.ralbera.banche.model;

/**
 * 功能：广播事件
 */
public class SettingEvent {
    private boolean needFlush = false;

    public SettingEvent(boolean needFlush) {
        this.needFlush = needFlush;
    }

    public boolean isNeedFlush() {
        return needFlush;
    }
}
