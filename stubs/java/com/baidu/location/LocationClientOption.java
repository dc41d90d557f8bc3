package com.baidu.location;

// Stand-in for the Baidu location SDK's client settings (the stand-in device ignores them).
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving }

    public void setOpenGps(boolean open) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setCoorType(String type) {
    }

    public void setAddrType(String type) {
    }

    public void setScanSpan(int millis) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPriority(int priority) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
