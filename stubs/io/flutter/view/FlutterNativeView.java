// Stand-in for Flutter's io.flutter.view.FlutterNativeView (the Flutter engine is not served).
// The engine half of a v1 FlutterView: here an engine stand-in that holds the channels, with no Dart VM.
package io.flutter.view;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterNativeView {
    private final FlutterEngine engine;

    public FlutterNativeView(Context context) {
        engine = new FlutterEngine(context);
    }

    public DartExecutor getDartExecutor() {
        return engine.getDartExecutor();
    }

    public void destroy() {
        engine.destroy();
    }
}
