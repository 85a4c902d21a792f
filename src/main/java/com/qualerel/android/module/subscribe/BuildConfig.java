package com.qualerel.android.module.subscribe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.qualerel.android.module.subscribe";
  public static final String BUILD_TYPE = "release";
}
