package com.qualerel.android.module.account;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerel.android.module.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
}
