package com.velralio.android.flutter.plugins.webview;

/**
 * The cookies of the Flutter web views, made with the web view plugin that holds the channel
 * messenger and context.
 */
public class TcCookieManager {
    private final TcFlutterWebviewPlugin plugin;

    public TcCookieManager(TcFlutterWebviewPlugin plugin) {
        this.plugin = plugin;
    }
}
