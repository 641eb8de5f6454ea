package com.garravo.dingyoucai.view;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garravo.dingyoucai.view";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zhushou360";
    public static final int VERSION_CODE = 31200;
    public static final String VERSION_NAME = "3.1.2";
    public static final boolean LOGGABLE = false;
}
