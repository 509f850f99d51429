package com.iotb.gooutdoorsBHS;

/**
 * The build's constants (what the Android build generates as BuildConfig): the application id and
 * the version the app reports.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.iotb.gooutdoorsBHS";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "2023.218.0";

    private BuildConfig() {
    }
}
