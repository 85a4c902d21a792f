package com.fenvadex.lib.flutterboost;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.fenvadex.lib.flutterboost";
  public static final String BUILD_TYPE = "release";
}
