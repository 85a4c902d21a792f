package com.velralio.android.flutter.plugins.webview;

import io.flutter.plugin.common.PluginRegistry;

/**
 * A permission request's answer for a web view of a Flutter page.
 */
public interface TcPermissionsResultListener extends PluginRegistry.RequestPermissionsResultListener {
}
