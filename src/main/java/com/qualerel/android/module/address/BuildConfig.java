package com.qualerel.android.module.address;

public final class BuildConfig {

    public static final boolean isDebug = false;

    public static final String buildType = "release";

    public static final String libraryPackageName = "com.qualerel.android.module.address";
}
