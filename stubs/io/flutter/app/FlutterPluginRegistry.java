// Stand-in for Flutter's io.flutter.app.FlutterPluginRegistry (the Flutter engine is not served).
// The v1 FlutterView's plugin registry: one registrar per plugin key, whose messenger is the view,
// and the activity and permission results handed on to the listeners the plugins added.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlutterPluginRegistry implements PluginRegistry {
    private final Context context;
    private final BinaryMessenger messenger;
    private final Set<String> keys = new HashSet<>();
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();
    private final List<RequestPermissionsResultListener> permissionListeners = new ArrayList<>();

    public FlutterPluginRegistry(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A key already registered is taken again silently in this stub, unlike Flutter's v1
        // registry, which throws IllegalStateException on a key already in use.
        keys.add(pluginKey);
        return new Registrar() {
            @Override
            public Activity activity() {
                return context instanceof Activity ? (Activity) context : null;
            }

            @Override
            public Context context() {
                return context.getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Registrar addActivityResultListener(ActivityResultListener listener) {
                resultListeners.add(listener);
                return this;
            }

            @Override
            public Registrar addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
                permissionListeners.add(listener);
                return this;
            }
        };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return keys.contains(pluginKey);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : resultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (RequestPermissionsResultListener listener : permissionListeners) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return true;
            }
        }
        return false;
    }
}
