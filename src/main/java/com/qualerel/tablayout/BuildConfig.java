package com.qualerel.tablayout;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.tablayout";
  public static final String BUILD_TYPE = "release";
}
