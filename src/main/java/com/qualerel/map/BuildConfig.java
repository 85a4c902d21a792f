package com.qualerel.map;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.map";
  public static final String BUILD_TYPE = "release";
}
