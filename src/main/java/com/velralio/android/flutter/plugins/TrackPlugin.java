/*
 * Receives tracking calls from Dart over a method channel and forwards them to the Track
 * singleton, the network detection recorder and a trace service. Registration runs through either
 * the static registerWith entry point or onAttachedToEngine. Each one creates the channel and sets
 * a plugin instance as its handler, and onMethodCall then dispatches by method name to one of four
 * handlers. The activity field is set and cleared by the activity lifecycle callbacks, and three
 * of the handlers do nothing while it is null. Most methods first pass their arguments to
 * PatchProxy and return at once when the result reports isSupported.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.plugins.utils.ServiceModelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.networktrack.DetectionRecord;
import com.qualerel.track.Track;
import com.qualerel.track.data.PageExtra;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class TrackPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the calling method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the private constructor that registerWith uses.
     */
    private PluginRegistry.Registrar registrar;
    private static final String channelName = "com.velralio.app/track";
    private Context context;
    /**
     * Static, so it holds whichever channel was created last, by registerWith or
     * onAttachedToEngine, across all instances.
     */
    private static MethodChannel channel;
    /**
     * Null until an activity attaches and again after each detach.
     */
    private Activity activity;

    public TrackPlugin() {
    }

    /**
     * Older embedding entry point: builds the channel on the registrar's messenger and hands calls
     * to a new instance made with the private constructor, a path that sets neither context nor
     * activity.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, TrackPlugin.changeQuickRedirect, true, 453, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(registrar.messenger(), channelName);
        final TrackPlugin instance = new TrackPlugin(registrar);
        channel.setMethodCallHandler(instance);
    }


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, TrackPlugin.changeQuickRedirect, false, 459, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, TrackPlugin.changeQuickRedirect, false, 454, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        final String method = call.method;
        // Dispatch is by exact method name; a name outside these four runs no handler and sends
        // nothing to result.
        if ("track".equals(method)) {
            handleTrack(call);
        } else if ("trackResource".equals(method)) {
            handleTrackResource(call, result);
        } else if ("trackPageName".equals(method)) {
            handleTrackPageName(call);
        } else if ("trackImageMonitor".equals(method)) {
            handleImageMonitor(call);
        }
    }

    /**
     * 网络图片监控
     */
    private void handleImageMonitor(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, TrackPlugin.changeQuickRedirect, false, 455, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other handlers, this one needs no activity and catches any exception, such as
        // a JSON parse failure, printing its stack trace.
        try {
            // Nothing is recorded until DetectionRecord has been initialized elsewhere.
            if (!DetectionRecord.isInitialized()) {
                return;
            }
            Map<String, String> args = call.arguments();
            if (args == null || args.isEmpty()) {
                return;
            }
            final String value = args.get("value");
            if (value == null || value.isEmpty()) {
                return;
            }
            // value holds a JSON object string; {"url":"u","extend":"e"} records ("u", "e"), and a
            // missing key passes null for that argument.
            JSONObject object = JSON.parseObject(value);
            String url = object.getString("url");
            String extend = object.getString("extend");
            DetectionRecord.getInstance().record(url, extend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTrack(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, TrackPlugin.changeQuickRedirect, false, 456, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments arrive as a string-keyed map, so absent keys read as null.
        Map<String, String> args = (Map<String, String>) call.arguments();
        final String category = args.get("category");
        final String action = args.get("action");
        final String label = args.get("label");
        final String value = args.get("value");
        // The presence of the pageName key, not its value, picks the call: {category: "c", action:
        // "a", pageName: "Home"} becomes trackPageEvent("Home", "c", "a", null, null), while
        // without the key the event is tied to the current activity.
        final boolean containsPageName = args.containsKey("pageName");
        if (activity == null) {
            return;
        }
        if (containsPageName) {
            Track.getInstance(activity).trackPageEvent(args.get("pageName"), category, action, label, value);
        } else {
            Track.getInstance(activity).trackActivityEvent(activity, category, action, label, value);
        }
    }

    public void handleTrackResource(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, TrackPlugin.changeQuickRedirect, false, 457, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        Map<String, String> args = (Map<String, String>) call.arguments();
        String category = args.get("category");
        String type = args.get("type");
        String resourceId = args.get("resourceId");
        // TextUtils.isEmpty is true for both null and "", so a missing or empty category records
        // nothing; type, resourceId and desc may still be null.
        if (!TextUtils.isEmpty(category)) {
            String desc = args.get("desc");
            Track.getInstance(activity).trackResourceDesc(category, type, resourceId, desc);
        }
    }

    /**
     * 这个是页面埋点
     */
    private void handleTrackPageName(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, TrackPlugin.changeQuickRedirect, false, 458, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || call == null) return;
        Map<String, String> arguments = (Map<String, String>) call.arguments();
        String pageName = arguments.get("pageName");
        String resourceId = arguments.get("resourceId");
        //添加页面埋点
        PageExtra pageExtra = null;
        // A PageExtra is built only for a non-empty resourceId such as "42"; otherwise null is
        // passed as the extra.
        if (resourceId != null && !resourceId.isEmpty()) {
            pageExtra = new PageExtra();
            pageExtra.resourceId = resourceId;
        }
        Track.getInstance(activity).trackPageWithExtra(pageName, pageExtra);
        // After the page event, the same page name starts a Flutter page trace on the trace
        // service for this activity.
        ServiceModelUtils.getTraceService().newFlutterPageTrace(pageName, activity);
    }

    /**
     * Leaves the static channel and its handler in place.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, TrackPlugin.changeQuickRedirect, false, 460, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reattach callback also sets the activity and the detach callbacks clear it, so calls
        // made while no activity is attached are dropped.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    /**
     * Used only by registerWith; the public no-argument constructor serves the plugin-binding
     * path.
     */
    private TrackPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }
}
