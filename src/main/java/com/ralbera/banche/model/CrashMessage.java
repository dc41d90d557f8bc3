/*
 * Collects one crash report as plain strings: date, version name and code, exception, memory,
 * device, system and secure details. It has setters only, so other code can fill it in but has no
 * getter to read it back.
 */
package com.ralbera.banche.model;

/**
 * The crash report as gathered by the crash handler.
 */
public class CrashMessage {

    /**
     * Every part, the date included, is stored as a string, so formatting each value is the
     * caller's job before the setter is called.
     */
    private String date;
    private String versionName;
    private String versionCode;
    private String exceptionInfos;
    private String memoryInfos;
    private String deviceInfos;
    private String systemInfoss;
    private String secureInfos;

    public void setDate(String date) {
        this.date = date;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setExceptionInfos(String exceptionInfos) {
        this.exceptionInfos = exceptionInfos;
    }

    public void setMemoryInfos(String memoryInfos) {
        this.memoryInfos = memoryInfos;
    }

    public void setDeviceInfos(String deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public void setSystemInfoss(String systemInfoss) {
        this.systemInfoss = systemInfoss;
    }

    public void setSecureInfos(String secureInfos) {
        this.secureInfos = secureInfos;
    }
}
