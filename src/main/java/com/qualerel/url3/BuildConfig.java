package com.qualerel.url3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.url3";
  public static final String BUILD_TYPE = "release";
}
