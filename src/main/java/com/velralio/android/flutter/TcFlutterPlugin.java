package com.velralio.android.flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * 自定义TCFlutterPlugin标准化
 */
public abstract class TcFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
}
