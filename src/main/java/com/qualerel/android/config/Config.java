package com.qualerel.android.config;

import com.qualerel.android.BuildConfig;

/**
 * The app's version and API credentials as the rest of the app reads them. AppInitializer fills
 * them from BuildConfigHelper at start.
 */
public class Config {
    public static final String VERSION_NUMBER = String.valueOf(BuildConfig.VERSION_CODE);
    public static String appVersion;
    public static String versionName;
    public static String apiKey;
    public static String apiSecret;
}
