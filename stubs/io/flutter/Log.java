// Stand-in for Flutter's io.flutter.Log (the Flutter engine is not served): Android's log.
package io.flutter;

/** Writes to Android's log. */
public final class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
