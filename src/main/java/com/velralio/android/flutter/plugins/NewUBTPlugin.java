/*
 * Bridges the "com.velralio.app/ubt" channel to the TCTrack tracking API and to the source markers
 * kept by Savior. onMethodCall first reads every possible argument as a String, whatever the
 * method, then branches on the method name. "event", "show" and "resource" make tracking calls,
 * the set methods store channel and source values, and the get methods return the stored ones.
 * Each known method replies once, and unknown names get notImplemented. The channel is created on
 * engine attach, and its handler is removed on detach.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.lib.savior.TCTrack;
import com.velralio.lib.savior.data.PageExtra;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Forwards tracking events and source markers from the "com.velralio.app/ubt" channel.
 */
public class NewUBTPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onDetachedFromEngine can clear the handler; it is null until onAttachedToEngine
     * runs.
     */
    private MethodChannel channel;
    /**
     * Returns false for null or "" and true otherwise, so a whitespace-only string such as " "
     * counts as non-empty.
     */
    public Boolean isNotEmpty(String str) {
        // When a patch handles the call, its result is returned instead of running the checks
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str},this,changeQuickRedirect,false,290,new Class[]{String.class},Boolean.class);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (str==null ) return false;
        if (str.length()==0) return false;
        return true;
    }
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding},this,changeQuickRedirect,false,288,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported) return;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/ubt");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding},this,changeQuickRedirect,false,291,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported) return;
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call,result},this,changeQuickRedirect,false,289,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        // Argument keys and local names do not line up: eventId reads "label", label reads
        // "category", category reads "action", pageID reads "realEventId" and actionId reads
        // "desc". Each value is cast to String, so a non-string argument throws ClassCastException
        // here, before any method is matched.
        String eventId = (String) call.argument("label");
        String value = (String) call.argument("value");
        String label = (String) call.argument("category");
        String category = (String) call.argument("action");
        String pageName = (String) call.argument("pageName");
        String pageID = (String) call.argument("realEventId");
        String rid = (String) call.argument("rid");
        String rname = (String) call.argument("rname");
        String rcity = (String) call.argument("rcity");
        String productId = (String) call.argument("productId");
        String type = (String) call.argument("type");
        String actionId = (String) call.argument("desc");

        // Unlike show and resource, event tracks even when pageID or pageName is empty; only
        // resourceCity and resourceId go into the PageExtra, while productId is passed as a
        // separate argument.
        if (call.method.equals("event")) {
            PageExtra pageExtra = new PageExtra();
            pageExtra.resourceCity = rcity;
            pageExtra.resourceId = rid;
            TCTrack.getInstance().trackDetailed(pageID, pageName, pageExtra, actionId, rname, type, label, category, null, eventId, value, null, null, null, productId, null);
            result.success(null);
        } else if (call.method.equals("show")) {
            // A page view is tracked only with a non-empty pageName, but the call is still
            // answered with success either way.
            if (isNotEmpty(pageName)) {
                PageExtra pageExtra = new PageExtra();
                pageExtra.resourceCity = rcity;
                pageExtra.resourceId = rid;
                pageExtra.productId = productId;
                TCTrack.getInstance().trackPageViewWithExtra(pageName, pageExtra);
            }
            result.success(null);
        } else if (call.method.equals("resource")) {
            if (isNotEmpty(rid)) {
                TCTrack.getInstance().trackResourceNamed(label, type, rid, actionId, rname);
            }
            result.success(null);
        } else if (call.method.equals("setChannel")) {
            String chanNel = (String) call.argument("channel");
            // An empty or missing value is ignored rather than clearing the stored channel, and
            // the call still succeeds; the outerFrom and innerFrom setters below follow the same
            // rule.
            if (isNotEmpty(chanNel)) {
                Savior.getInstance().setChannel(chanNel);
            }
            result.success(null);
        } else if (call.method.equals("setOuterFrom")) {
            String localeSourceId = (String) call.argument("outerFrom");
            if (isNotEmpty(localeSourceId)) {
                Savior.getInstance().setOuterfrom(localeSourceId);
            }
            result.success(null);
        } else if (call.method.equals("getOuterFrom")) {
            // The two getters reply with their value. The setters and the tracking calls
            // reply with null.
            result.success(Savior.getInstance().getOuterfrom());
        } else if (call.method.equals("setInnerFrom")) {
            String localeSourceId = (String) call.argument("innerFrom");
            if (isNotEmpty(localeSourceId)) {
                Savior.getInstance().setInnerfrom(localeSourceId);
            }
            result.success(null);
        } else if (call.method.equals("getInnerFrom")) {
            result.success(Savior.getInstance().getInnerfrom());
        } else {
            result.notImplemented();
        }

    }
}
