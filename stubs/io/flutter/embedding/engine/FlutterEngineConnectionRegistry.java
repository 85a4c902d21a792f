// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngineConnectionRegistry (the Flutter
// engine is not served): the plugins of one engine by class, and those of them that are
// activity-aware, attached to the engine's activity while it has one.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class FlutterEngineConnectionRegistry implements PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<? extends FlutterPlugin>, ActivityAware> activityAwarePlugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;

    FlutterEngineConnectionRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.pluginBinding = pluginBinding;
    }

    @Override
    public void add(FlutterPlugin plugin) {
        if (plugin == null || plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware) {
            activityAwarePlugins.put(plugin.getClass(), (ActivityAware) plugin);
            if (activityBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    @Override
    public void add(Set<FlutterPlugin> set) {
        for (FlutterPlugin plugin : set) {
            add(plugin);
        }
    }

    @Override
    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Override
    public FlutterPlugin get(Class<?> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.remove(pluginClass);
        ActivityAware aware = activityAwarePlugins.remove(pluginClass);
        if (plugin == null) {
            return;
        }
        if (activityBinding != null && aware != null) {
            aware.onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
    }

    @Override
    public void removeAll() {
        for (Class<? extends FlutterPlugin> c : new ArrayList<>(plugins.keySet())) {
            remove(c);
        }
    }

    // one plugin may stand under several classes; each is attached once
    void attachToActivity(ActivityPluginBinding binding) {
        detachFromActivity();
        activityBinding = binding;
        for (ActivityAware plugin : new LinkedHashSet<>(activityAwarePlugins.values())) {
            plugin.onAttachedToActivity(binding);
        }
    }

    void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (ActivityAware plugin : new LinkedHashSet<>(activityAwarePlugins.values())) {
            plugin.onDetachedFromActivity();
        }
        activityBinding = null;
    }

    ActivityPluginBinding activityBinding() {
        return activityBinding;
    }
}
