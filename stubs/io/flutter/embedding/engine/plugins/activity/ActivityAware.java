// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityAware (the Flutter engine is not served).
package io.flutter.embedding.engine.plugins.activity;

/** A plugin told when a Flutter activity attaches to and detaches from its engine. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
