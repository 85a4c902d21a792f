package com.qualerel.android.global;

import com.qualerel.android.BuildConfig;

/**
 * Build settings of the app. Version and build type come from BuildConfig; the back end's address,
 * the API credentials, the app key (the default refId) and the mock flag are settings of this
 * machine, read from the system properties app.apiHost, app.apiKey, app.apiSecret, app.appKey and
 * app.mock.
 */
public class BuildConfigHelper {

    /**
     * True in a release build: production features on, logging and test mode off.
     */
    public static boolean isFeatureEnabled() {
        return !BuildConfig.DEBUG;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isReleaseBuild() {
        return isRelease();
    }

    public static String getAppVersion() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getApiHost() {
        return System.getProperty("app.apiHost", "http://localhost/");
    }

    public static String getApiKey() {
        return System.getProperty("app.apiKey", "");
    }

    public static String getApiSecret() {
        return System.getProperty("app.apiSecret", "");
    }

    public static String getAppKey() {
        return System.getProperty("app.appKey", "");
    }

    public static String getMockFlag() {
        return System.getProperty("app.mock", "false");
    }
}
