package com.velralio.android.flutter.interfaces;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * 接收FlutterBoost引擎初始化完成事件
 */
public interface IFlutterBoostListener {

    /**
     * 当FlutterEngine初始化完成
     * @param flutterEngine 引擎
     */
    public void onInit(FlutterEngine flutterEngine);
}
