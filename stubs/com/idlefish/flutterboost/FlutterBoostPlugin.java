// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoostPlugin (flutter_boost is not served).
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * The boost container's own plugin. Its channel carries the Dart side's page stack, which does not
 * exist without a Dart VM, so it registers no channel; FlutterBoost.open hands pages to the delegate.
 */
public class FlutterBoostPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
