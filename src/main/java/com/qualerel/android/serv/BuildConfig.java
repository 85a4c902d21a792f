package com.qualerel.android.serv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.android.serv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
}
