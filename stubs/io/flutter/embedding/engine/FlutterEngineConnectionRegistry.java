// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngineConnectionRegistry (the Flutter engine is not
// served): the engine's plugin registry. It keeps the plugins by class in the map "plugins" and the
// activity-aware ones in "activityAwarePlugins", the fields the app's location plugin swap reaches.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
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

    /** Adds and attaches a plugin; one of a class already added is ignored. */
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
        if (plugin == null) {
            return;
        }
        ActivityAware aware = activityAwarePlugins.remove(pluginClass);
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

    /** Attaches each activity-aware plugin once, even one kept under two classes. */
    void attachToActivity(ActivityPluginBinding binding) {
        // A binding already held is replaced without detaching its plugins first, unlike Flutter,
        // which detaches from the old activity before attaching; FlutterEngine.attachToActivity
        // detaches before calling this.
        activityBinding = binding;
        // Flutter calls each value of activityAwarePlugins as it stands, so a plugin kept under
        // two classes would be attached twice there.
        for (ActivityAware plugin : distinctActivityAware()) {
            plugin.onAttachedToActivity(binding);
        }
    }

    void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (ActivityAware plugin : distinctActivityAware()) {
            plugin.onDetachedFromActivity();
        }
        activityBinding = null;
    }

    private Set<ActivityAware> distinctActivityAware() {
        Set<ActivityAware> set = Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(activityAwarePlugins.values());
        return set;
    }
}
