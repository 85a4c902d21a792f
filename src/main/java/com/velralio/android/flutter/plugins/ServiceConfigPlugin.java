/*
 * Answers one Flutter query, serviceSwitch, by looking up a ServiceConfigService through
 * ServiceCenter and reporting whether the switch for the given key reads "1". Every failure path
 * replies false: no service, a null or empty key, or any exception. Other method names get no
 * reply.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.lib.iflutterextra.config.ServiceConfigService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ServiceConfigPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String channelName = "com.velralio.app/service_config";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null,  changeQuickRedirect,true,343, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new ServiceConfigPlugin());
    }

    /**
     * FlutterPlugin
     */

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 344, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 345, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        if (call.method.equals("serviceSwitch")) {
            try {
                // The service is looked up on every call instead of being cached, so each call
                // uses whatever ServiceCenter returns at that moment.
                ServiceConfigService service = ServiceCenter.getServiceByClass(ServiceConfigService.class);
                if (service == null) {
                    result.success(false);
                } else {
                    // The assignment casts to String inside the try, so a non-String key throws
                    // ClassCastException, which is answered with false below.
                    String key = call.argument("key");
                    if (key != null && !key.isEmpty()) {
                        // Only the exact string "1" gives true; "0" or "true" give false. A null
                        // from querySwitch throws NullPointerException here, which the catch turns
                        // into false.
                        result.success(service.querySwitch(key).equals("1"));
                    } else {
                        result.success(false);
                    }
                }
            } catch (Exception e) {
                // Any exception is reported as the switch being off, so the caller always gets a
                // boolean for serviceSwitch.
                result.success(false);
            }
        }
    }

}
