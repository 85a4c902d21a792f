// Stand-in for Flutter's io.flutter.embedding.engine.plugins.PluginRegistry (the Flutter engine is not served).
package io.flutter.embedding.engine.plugins;

import java.util.Set;

/** The plugins of one engine, one per class. */
public interface PluginRegistry {
    /** Adds and attaches a plugin; one of a class already added is ignored. */
    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<?> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
