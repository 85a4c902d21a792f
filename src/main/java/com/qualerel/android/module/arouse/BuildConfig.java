package com.qualerel.android.module.arouse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.android.module.arouse";
  public static final String BUILD_TYPE = "release";
}
