package com.velralio.android.flutter.base;

import io.flutter.plugin.common.MethodChannel;

/**
 * 插件基类
 */
public abstract class BasePlugin implements MethodChannel.MethodCallHandler {
}
