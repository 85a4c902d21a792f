// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewRegistry (the Flutter engine is not
// served): the factories of an engine's platform views by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when the view type has a factory already. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
