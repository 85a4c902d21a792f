/*
 * Forwards tracking events from Flutter to native recorders over the savior channel. onMethodCall
 * chooses a builder by method name: recordClick, recordShow and recordClose turn the call's
 * arguments into a FlutterSavior for SaviorRecorder, while show, click, info and close build an
 * EventData for EventRecorder. Only isConfigToolOpen sends a reply, and it is always false; the
 * recording branches return without answering the Result. The class keeps no state between calls.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.FlutterSavior;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class SaviorPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Both registration paths bind to this name, so it must match the Dart side.
     */
    private static final String channelName = "com.velralio.app/savior";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 330, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new SaviorPlugin());
    }


    /**
     * Copies each string argument into EventData; a missing key passes null to its setter. A key
     * holding a non-String value makes its cast throw ClassCastException. The value argument is
     * passed uncast, so any type sent from Dart reaches setValue unchanged.
     */
    private EventData buildEventData(MethodCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 333, new Class[]{MethodCall.class}, EventData.class);
        if (proxyResult.isSupported) {
            return (EventData) proxyResult.result;
        }

        EventData eventData = new EventData();
        eventData.setProductid((String)call.argument("productId"));
        eventData.setItemid((String)call.argument("itemId"));
        eventData.setEventId((String)call.argument("eventId"));
        eventData.setEventname((String)call.argument("eventName"));
        eventData.setPageName((String)call.argument("pageName"));
        eventData.setAction((String)call.argument("action"));
        eventData.setLabel((String)call.argument("label"));
        eventData.setValue(call.argument("value"));
        return eventData;
    }

    /**
     * Copies the identifiers and page names as strings and the widget geometry as doubles. Each
     * numeric key is read twice, once for the null test and once for the cast.
     */
    private FlutterSavior buildFlutterSavior(MethodCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 332, new Class[]{MethodCall.class}, FlutterSavior.class);
        if (proxyResult.isSupported) {
            return (FlutterSavior) proxyResult.result;
        }

        FlutterSavior flutterSavior = new FlutterSavior();
        flutterSavior.setIndentifier((String)call.argument("id"));
        flutterSavior.setPageName((String)call.argument("pageName"));
        flutterSavior.setOrgPageName((String) call.argument("orgPageName"));
        flutterSavior.setEnterTime((String)call.argument("enterTime"));
        flutterSavior.setLeaveTime((String)call.argument("leaveTime"));
        flutterSavior.setTitle((String)call.argument("title"));
        flutterSavior.setWidgetKey((String)call.argument("widgetKey"));
        // A missing key gives 0. A present key must arrive as a Double: 12.5 gives 12.5, but a
        // Dart integer such as 12 arrives as an Integer and the (double) cast throws
        // ClassCastException.
        flutterSavior.setX(call.argument("x") == null ? 0 : (double) call.argument("x"));
        flutterSavior.setY(call.argument("y") == null ? 0 : (double) call.argument("y"));
        flutterSavior.setWidth(call.argument("width") == null ? 0 : (double) call.argument("width"));
        flutterSavior.setHeight(call.argument("height") == null ? 0 : (double) call.argument("height"));
        return flutterSavior;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 331, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a null call nothing is recorded, and a null result is never touched.
        if (call == null || result == null) {
            return;
        }

        // The only branch that answers the caller; the reply is always false.
        if ("isConfigToolOpen".equals(call.method)) {
            result.success(false);
        } else if ("recordClick".equals(call.method)) {
            // The three FlutterSavior branches go to SaviorRecorder and the four EventData
            // branches below go to EventRecorder; method names in neither set are ignored.
            SaviorRecorder.recordFlutterEvent(buildFlutterSavior(call));
        } else if ("recordShow".equals(call.method)) {
            SaviorRecorder.recordFlutterPageEnter(buildFlutterSavior(call));
        } else if ("recordClose".equals(call.method)) {
            SaviorRecorder.recordFlutterPageExit(buildFlutterSavior(call));
        } else if ("show".equals(call.method)) {
            EventRecorder.recordShowEvent(buildEventData(call));
        } else if ("click".equals(call.method)) {
            EventRecorder.recordClickEvent(buildEventData(call));
        } else if ("info".equals(call.method)) {
            EventRecorder.recordInfoEvent(buildEventData(call));
        } else if ("close".equals(call.method)) {
            EventRecorder.recordCloseEvent(buildEventData(call));
        }
    }

    /**
     * FlutterPlugin
     */

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 334, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        // This instance is the handler; with no per-instance state, it does not matter which
        // instance receives a call.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

}
