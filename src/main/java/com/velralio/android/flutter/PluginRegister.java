/*
 * Registers and hands out the Flutter plugins used by the app's Flutter screens. The notification
 * and jump plugins are shared singletons. They are registered against a PluginRegistry under the
 * two name constants, and a hotel plugin is loaded by reflection. A static two-level map keyed
 * first by activity.toString() and then by plugin name holds per-activity plugins: cachePlugin
 * fills it, findPlugin reads it and releasePlugins drops an activity's whole entry. Every
 * non-empty method first offers the call to Robust's PatchProxy, and when a patch handles it, the
 * patch result replaces the method body.
 */
package com.velralio.android.flutter;

import android.app.Activity;

import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.android.flutter.plugins.ExternalJumpPlugin;
import com.velralio.android.flutter.plugins.NotificationPlugin;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PluginRegister {

    /**
     * 通知中心插件名
     */
    public static final String notificationCenterPluginName = "eLongFlutterNotificationCenterPlugin";

    /**
     * 跳转插件名
     */
    public static final String externalJumpPluginName = "eLongFlutterExternalJumpPlugin";

    public static void registerAllPlugins(PluginRegistry registry) {
    }

    /**
     * 获取 通知中心插件
     */
    public static NotificationPlugin getNotificationPlugin() {
        // Robust hook: if a patch supports this method its result is returned, otherwise the
        // shared instance from NotificationPlugin.getInstance is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 79, new Class[0],
                NotificationPlugin.class);
        if (result.isSupported) {
            return (NotificationPlugin) result.result;
        }
        return NotificationPlugin.getInstance();
    }

    /**
     * 获取 跳转插件
     */
    public static ExternalJumpPlugin getExternalJumpPlugin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80, new Class[0],
                ExternalJumpPlugin.class);
        if (result.isSupported) {
            return (ExternalJumpPlugin) result.result;
        }
        return ExternalJumpPlugin.getInstance();
    }

    /**
     * Two-level lookup in activityPlugins, outer key activity.toString(), inner key the plugin
     * name; yields null when the map, the activity or that activity's entry is missing.
     */
    private static BasePlugin findPlugin(Activity activity, String pluginRegisterName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, pluginRegisterName}, null, changeQuickRedirect,
                true, 81, new Class[]{Activity.class, String.class}, BasePlugin.class);
        if (result.isSupported) {
            return (BasePlugin) result.result;
        }
        return activityPlugins == null || activity == null || activityPlugins.get(activity.toString()) == null ? null : activityPlugins.get(activity.toString()).get(pluginRegisterName);
    }

    /**
     * Each built-in plugin gets its own registrar, named by the constants above; the notification
     * plugin goes through register and the jump plugin through registerWith.
     */
    private static void registerBuiltinPlugins(PluginRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 76,
                new Class[]{PluginRegistry.class}, void.class).isSupported) {
            return;
        }
        NotificationPlugin.register(registry.registrarFor(notificationCenterPluginName));
        ExternalJumpPlugin.registerWith(registry.registrarFor(externalJumpPluginName));
    }

    private static void registerExtraPlugins(PluginRegistry registry) {
    }

    private static void registerOtherPlugins(PluginRegistry registry) {
    }

    private static void registerHotelPlugin(PluginRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 77,
                new Class[]{PluginRegistry.class}, void.class).isSupported) {
            return;
        }
        // The class is named only as a string, so this file compiles and runs whether or not that
        // class is present at runtime.
        String className = "com.velralio.hotel.plugins.ElongFlutterHotelPlugin";
        String methodName = "registerWith";

        try {
            Class<?> pluginClass = Class.forName(className);
            Method registerMethod = pluginClass.getMethod(methodName, PluginRegistry.Registrar.class);
            // Invoked with a null target, so this succeeds only when registerWith is static; any
            // reflective failure falls into the catch below.
            registerMethod.invoke(null, registry.registrarFor("eLongFlutterHotelPlugin"));
        } catch (Exception e) {
            // Every failure (class not found, no such method, an exception thrown inside
            // registerWith) is logged and swallowed, so the caller carries on without the hotel
            // plugin.
            LogUtil.errorWithTag("registerHotelPlugin", "registerHotelPlugin failed className is " + className + "  methodName is " + methodName);
        }
    }

    /**
     * Stores the plugin under the registrar's activity and the plugin name; with no registrar or
     * no activity nothing is stored.
     */
    private static void cachePlugin(PluginRegistry.Registrar registrar, String pluginName, BasePlugin plugin) {
        if (PatchProxy.proxy(new Object[]{registrar, pluginName, plugin}, null, changeQuickRedirect, true, 78,
                new Class[]{PluginRegistry.Registrar.class, String.class, BasePlugin.class}, void.class).isSupported) {
            return;
        }
        if (registrar == null || registrar.activity() == null) {
            return;
        }
        HashMap<String, BasePlugin> plugins;
        // A new inner map is created only for the first plugin of an activity; later plugins join
        // the existing map, and a repeated name replaces the earlier plugin.
        if (!activityPlugins.containsKey(registrar.activity().toString())) {
            plugins = new HashMap<>();
            plugins.put(pluginName, plugin);
        } else {
            plugins = activityPlugins.get(registrar.activity().toString());
            plugins.put(pluginName, plugin);
        }
        activityPlugins.put(registrar.activity().toString(), plugins);
    }

    /**
     * Outer key is activity.toString(), inner key the plugin register name; entries stay until
     * releasePlugins removes them.
     */
    private static HashMap<String, HashMap<String, BasePlugin>> activityPlugins;

    /**
     * Drops every plugin cached for the activity at once; null activity, null map or an unknown
     * activity make this a no-op.
     */
    public static void releasePlugins(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 82, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        if (activityPlugins == null || activity == null || !activityPlugins.containsKey(activity.toString())) {
            return;
        }
        activityPlugins.remove(activity.toString());
    }

    /**
     * Robust patch entry point shared by every proxy call in this class; while no patch sets it,
     * the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
