// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (the Flutter engine is not served).
// There is no Dart VM: the engine holds the plugins and the channels they register, and a call
// "from Dart" is sent on its messenger by sendFromDart.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlutterEngine {
    private final Context context;
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            // Messages sent on this messenger are delivered to the handler set on the same
            // channel, unlike Flutter's messenger, which sends them to the Dart side; a channel
            // with no handler answers null at once.
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(message, callback == null ? reply -> { } : callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    };
    private final DartExecutor dartExecutor = new DartExecutor(messenger);
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityBinding activityBinding;

    private final FlutterEngineConnectionRegistry registry;
    // platform views: the factories by view type, and the views the Dart side created by id
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();
    private final Map<Integer, PlatformView> platformViews = new HashMap<>();
    private final PlatformViewRegistry platformViewRegistry = (type, factory) -> viewFactories.putIfAbsent(type, factory) == null;

    public FlutterEngine(Context context) {
        // Nothing is loaded or registered here, unlike Flutter's engine, which also starts the
        // Dart VM and adds the generated plugin registrant's plugins when built from a context.
        this.context = context.getApplicationContext();
        this.pluginBinding = new FlutterPlugin.FlutterPluginBinding(this.context, messenger, this);
        this.registry = new FlutterEngineConnectionRegistry(pluginBinding);
        // The Dart side creates and disposes platform views on this channel.
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            Integer id = call.argument("id");
            if ("create".equals(call.method)) {
                PlatformViewFactory factory = viewFactories.get((String) call.argument("viewType"));
                if (factory == null) {
                    result.error("error", "unregistered view type " + call.argument("viewType"), null);
                    return;
                }
                platformViews.put(id, factory.create(activityBinding != null ? activityBinding.activity : this.context, id, call.argument("params")));
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = platformViews.remove(id);
                if (view != null) {
                    view.dispose();
                }
                result.success(null);
            } else {
                // Only create and dispose are handled in this stub; resize, touch and the other
                // platform view calls that Flutter handles answer notImplemented.
                result.notImplemented();
            }
        });
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The names of the channels that have a handler now. */
    public Set<String> getChannels() {
        return handlers.keySet();
    }

    /**
     * Sends a method call on a channel as the Dart side would; the callback gets the handler's
     * answer (MethodChannel.Reply), or null when no handler answers the channel or the method.
     */
    public void sendFromDart(String channel, String method, Object arguments, BinaryMessenger.BinaryReply callback) {
        messenger.send(channel, new MethodCall(method, arguments), callback);
    }

    /** Attaches the engine's activity-aware plugins to a Flutter activity. */
    public void attachToActivity(Activity activity) {
        if (activityBinding != null && activityBinding.activity == activity) {
            return;
        }
        detachFromActivity();
        activityBinding = new ActivityBinding(activity);
        registry.attachToActivity(activityBinding);
    }

    public void detachFromActivity(Activity activity) {
        if (activityBinding != null && activityBinding.activity == activity) {
            detachFromActivity();
        }
    }

    private void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        registry.detachFromActivity();
        activityBinding = null;
    }

    /** Hands an activity result to the listeners the plugins added; true when one handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityBinding == null) {
            return false;
        }
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener l : new ArrayList<>(activityBinding.resultListeners)) {
            handled |= l.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityBinding == null) {
            return false;
        }
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l : new ArrayList<>(activityBinding.permissionListeners)) {
            handled |= l.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    public void destroy() {
        registry.removeAll();
        handlers.clear();
    }

    private static final class ActivityBinding implements ActivityPluginBinding {
        final Activity activity;
        final List<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
        final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners = new ArrayList<>();

        ActivityBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }

        @Override
        public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.remove(listener);
        }
    }
}
