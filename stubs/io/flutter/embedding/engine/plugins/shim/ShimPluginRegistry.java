// Stand-in for Flutter's io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry (the Flutter engine is not served).
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Lets registrar-style (v1) plugins register their channels on a v2 engine. */
public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine engine;
    private final Set<String> keys = new HashSet<>();
    private final Shim shim = new Shim();

    public ShimPluginRegistry(FlutterEngine engine) {
        this.engine = engine;
        engine.getPlugins().add(shim);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A key that was already registered is simply kept once here and a fresh registrar is
        // still returned, unlike Flutter's ShimPluginRegistry, which throws an
        // IllegalStateException when a plugin key is already in use.
        keys.add(pluginKey);
        return new Registrar() {
            @Override
            public Activity activity() {
                return shim.binding == null ? null : shim.binding.getActivity();
            }

            @Override
            public Context context() {
                return shim.context;
            }

            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor();
            }

            @Override
            public Registrar addActivityResultListener(ActivityResultListener listener) {
                shim.resultListeners.add(listener);
                if (shim.binding != null) {
                    shim.binding.addActivityResultListener(listener);
                }
                return this;
            }

            @Override
            public Registrar addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
                shim.permissionListeners.add(listener);
                if (shim.binding != null) {
                    shim.binding.addRequestPermissionsResultListener(listener);
                }
                return this;
            }
        };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return keys.contains(pluginKey);
    }

    private static final class Shim implements FlutterPlugin, ActivityAware {
        Context context;
        ActivityPluginBinding binding;
        final List<ActivityResultListener> resultListeners = new ArrayList<>();
        final List<RequestPermissionsResultListener> permissionListeners = new ArrayList<>();

        @Override
        public void onAttachedToEngine(FlutterPluginBinding b) {
            context = b.getApplicationContext();
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding b) {
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding b) {
            binding = b;
            for (ActivityResultListener l : resultListeners) {
                b.addActivityResultListener(l);
            }
            for (RequestPermissionsResultListener l : permissionListeners) {
                b.addRequestPermissionsResultListener(l);
            }
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            binding = null;
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding b) {
            onAttachedToActivity(b);
        }

        @Override
        public void onDetachedFromActivity() {
            binding = null;
        }
    }
}
