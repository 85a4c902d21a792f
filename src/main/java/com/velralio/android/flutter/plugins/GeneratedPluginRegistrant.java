/*
 * Registers all plugins on a PluginRegistry once per registry, using this class's canonical name
 * as a marker plugin key. hasRegisteredSelf reports whether the key is already present and, if it
 * is not, claims it through registrarFor. registerWith then calls
 * PluginRegister.registerAllPlugins only when the key was not yet there, so a repeat call on the
 * same registry registers nothing.
 */
package com.velralio.android.flutter.plugins;

import com.velralio.android.flutter.PluginRegister;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean hasRegisteredSelf(PluginRegistry registry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 208, new Class[]{PluginRegistry.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            String key = GeneratedPluginRegistrant.class.getCanonicalName();
            if (registry.hasPlugin(key)) {
                return true;
            } else {
                // The key is claimed before registerAllPlugins runs, so the marker is already set
                // even if that registration later throws.
                registry.registrarFor(key);
                return false;
            }
        }
    }

    public static void registerWith(PluginRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 207, new Class[]{PluginRegistry.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasRegisteredSelf(registry)) {
            PluginRegister.registerAllPlugins(registry);
        }
    }
}
