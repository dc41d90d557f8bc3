package com.ralbera.banche.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralbera.banche.ui";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "custom";
    public static final int VERSION_CODE = 2022010110;
    public static final String VERSION_NAME = "2.0.8";
}
