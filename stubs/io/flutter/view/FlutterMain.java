// Stand-in for Flutter's io.flutter.view.FlutterMain (the Flutter engine is not served).
package io.flutter.view;

import android.content.Context;

import java.io.File;

/** Loads the Flutter engine's native library and assets; there is nothing to load here. */
public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    }

    /** Where the app's Flutter bundle would be unpacked; nothing is there, as there is no Dart code to run. */
    public static String findAppBundlePath(Context applicationContext) {
        return new File(applicationContext.getFilesDir(), "flutter_assets").getPath();
    }
}
