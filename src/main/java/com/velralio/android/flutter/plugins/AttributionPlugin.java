/*
 * Bridges Flutter's order attribution channel to AttributionDataUtil. "set" records one
 * attribution entry and "get" returns the stored entries as a JSON string. The plugin keeps no
 * state of its own: every call reads or writes through AttributionDataUtil, so what "get" returns
 * depends on earlier "set" calls only through that store. Registration runs through either
 * registerWith or onAttachedToEngine, and the activity callbacks do nothing.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.attribution.AttributionDataUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributionPlugin  implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Each guarded method passes its arguments to PatchProxy first; when the result reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/orderAttribution";

    public AttributionPlugin() {
    }

    public static void registerWith(@NonNull PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 159, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The channel name must match the one the Dart side opens, or calls never reach this
        // handler.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new AttributionPlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 161, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the same name as CHANNEL_NAME but written out as a literal, so renaming the
        // channel means changing both places.
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/orderAttribution");
        channel.setMethodCallHandler(this);
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }


    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }



    @Override
    public void onDetachedFromActivity() {

    }



    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // An empty or null method name returns early, and no reply is sent on result.
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 160, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported || TextUtils.isEmpty(call.method)) {
            return;
        }
        switch (call.method) {
            case "set":
                String attributeType = call.argument("type");
                String pageId = call.argument("value");
                // "type" selects the record key: "1" gives "set_page", "2" gives "set_event" and
                // "3" gives "set_value". Any other type, including null, records nothing but still
                // succeeds with null. For example, type "2" with value "home" calls
                // recordAttribution("set_event", "home").
                if (!"1".equals(attributeType)) {
                    if ("2".equals(attributeType)) {
                        AttributionDataUtil.recordAttribution("set_event", pageId);
                    } else if ("3".equals(attributeType)) {
                        AttributionDataUtil.recordAttribution("set_value", pageId);
                    }
                } else {
                    AttributionDataUtil.recordAttribution("set_page", pageId);
                }
                result.success(null);
                break;

            case "get":
                List<String> attributionList = AttributionDataUtil.loadAttributionList();
                Map<String, Object> args = new HashMap<>();
                // A null or empty list is replaced by a new empty ArrayList, so the map always
                // holds a list under "orderAttributions" rather than null.
                if (attributionList == null || attributionList.isEmpty()) {
                    attributionList = new ArrayList<>();
                }
                args.put("orderAttributions", attributionList);
                // The reply is a JSON string rather than a map, so the Dart side has to decode it
                // itself.
                String jsonStr = JsonHelper.getInstance().toJson(args);
                result.success(jsonStr);
                break;
            default:
        }
    }
}
