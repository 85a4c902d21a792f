/*
 * Holds compile-time constants for the application id, a release build type and two disabled debug
 * flags.
 */
package com.qualerel.secguard;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.qualerel.secguard";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean IS_INTERNAL = false;
}
