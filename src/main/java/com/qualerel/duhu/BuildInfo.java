/*
 * Holds build settings as private static fields: debugging and logging off, release build type, no
 * flavor, version code 1 and name 1.0.
 */
package com.qualerel.duhu;

/**
 * 编译信息。
 */
public final class BuildInfo {
    private static boolean DEBUG = false;
    private static boolean LOGGING_ENABLED = false;
    private static String PACKAGE_NAME = "com.qualerel.duhu";
    @Deprecated
    private static String LEGACY_PACKAGE_NAME = "com.qualerel.duhu";
    private static String BUILD_TYPE = "release";
    private static String FLAVOR = "";
    private static int VERSION_CODE = 1;
    private static String VERSION_NAME = "1.0";
}
