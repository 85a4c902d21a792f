package com.velralio.android.flutter.plugins.webview;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The location side of the Flutter web views, made with the web view plugin's messenger and
 * context.
 */
public class TcFlutterLocationPlugin {
    private final BinaryMessenger messenger;
    private final Context context;

    public TcFlutterLocationPlugin(BinaryMessenger messenger, Context context) {
        this.messenger = messenger;
        this.context = context;
    }
}
