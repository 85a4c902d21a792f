package com.qualerel.recognition;

/**
 * 自动生成的构建配置类
 * 用于在代码中判断构建类型等属性
 */
public final class BuildConfig {
  // 是否为调试版本
  public static final boolean DEBUG = false;
  // 库包名
  public static final String LIBRARY_PACKAGE_NAME = "com.qualerel.recognition";
  // 构建类型（debug/release）
  public static final String BUILD_TYPE = "release";
}
