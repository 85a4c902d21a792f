package com.fenvadex.lib.ihotelextra;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.fenvadex.lib.ihotelextra";
  public static final String BUILD_TYPE = "release";
}
