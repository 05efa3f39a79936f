/*
 * Holds fixed build constants for this module: a release build with debug off, no flavor, plus its
 * application id, package name, and version code and name.
 */
package com.solmelio.gansu.dao;

public final class AppBuildInfo {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.solmelio.gansu.dao";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20200415;
    public static final String VERSION_NAME = "1.4.0";
    public static final String LIBRARY_PACKAGE_NAME = "com.solmelio.gansu.dao";
}
