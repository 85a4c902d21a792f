package com.qualerel.track;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.track";
  public static final String BUILD_TYPE = "release";
}
