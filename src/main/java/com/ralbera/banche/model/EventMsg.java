/*
 * Event value that bundles a has-message flag, an integer flag, a refresher name string and an
 * audit flag. The only constructor takes all four values, and each one has a setter for later
 * change.
 */
package com.ralbera.banche.model;

public class EventMsg {

    private boolean isHasMsg;
    /**
     * The -1 initializer is always overwritten, because the only constructor takes flag as an
     * argument.
     */
    private int flag = -1;
    private String whoRefresh;
    private boolean audit;

    public EventMsg(boolean isHasMsg, int flag, String whoRefresh, boolean audit) {
        this.isHasMsg = isHasMsg;
        this.flag = flag;
        this.whoRefresh = whoRefresh;
        this.audit = audit;
    }

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public boolean isHasMsg() {
        return isHasMsg;
    }

    /**
     * The setter is named setHasMsg while the field is isHasMsg; isHasMsg() reads it back.
     */
    public void setHasMsg(boolean hasMsg) {
        isHasMsg = hasMsg;
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public String getWhoRefresh() {
        return whoRefresh;
    }

    public void setWhoRefresh(String whoRefresh) {
        this.whoRefresh = whoRefresh;
    }
}
