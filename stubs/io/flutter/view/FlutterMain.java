// Stand-in for Flutter's io.flutter.view.FlutterMain (the Flutter engine is not served).
package io.flutter.view;

import android.content.Context;

/** Loads the Flutter engine's native library and assets; there is nothing to load here. */
public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }
}
