// Stand-in for Flutter's io.flutter.embedding.engine.plugins.FlutterPlugin (the Flutter engine is not served).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

/** A plugin added to an engine; it registers its channels on the binding's messenger. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    /**
     * A plugin may leave this out in this stub, whereas Flutter's FlutterPlugin declares it
     * abstract.
     */
    default void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;
        private final FlutterEngine flutterEngine;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger, FlutterEngine flutterEngine) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
            this.flutterEngine = flutterEngine;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public io.flutter.plugin.platform.PlatformViewRegistry getPlatformViewRegistry() {
            return flutterEngine.getPlatformViewRegistry();
        }
    }
}
