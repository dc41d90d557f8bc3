/*
 * Wraps a list of HomeADResponse items together with an update flag and a long lastTime value,
 * each with a getter and setter.
 */
package com.ralbera.banche.model;

import java.util.List;

public class HomeADListResponse extends BaseModel {

    /**
     * The getter is named isIsupdate because the field name itself already begins with "is".
     */
    private boolean isupdate;
    private long lastTime;
    private List<HomeADResponse> list;

    public boolean isIsupdate() {
        return isupdate;
    }

    public void setIsupdate(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public List<HomeADResponse> getList() {
        return list;
    }

    public void setList(List<HomeADResponse> list) {
        this.list = list;
    }
}
