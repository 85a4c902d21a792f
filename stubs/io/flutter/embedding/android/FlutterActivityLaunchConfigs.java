// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivityLaunchConfigs (the Flutter engine is not served).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public static final String EXTRA_INITIAL_ROUTE = "route";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
