/*
 * Handles the Flutter channel method "teRouter" by building a HotelRouterEntity from the call's
 * arguments and jumping to it through HRouteManager. Every interceptor from
 * HotelInterceptorManager is notified before and after the jump. For a "push" route, the code
 * fixes a request code and registers it. That code is either parsed from the caller's
 * "requestCode" or issued by HotelFlutterRequestCodeManager. onActivityResult later matches that
 * code and sends the returned extras back through the stored methodResult. handleMethodCall must
 * run before the result arrives, because it stores the callback that the reply uses.
 */
package com.velralio.android.hotelcontainer.jsbridge.channel;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterRequestCodeManager;
import com.velralio.android.hotelcontainer.base.flutter.HotelInterceptorManager;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.interceptor.IHRouteInterceptor;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class HotelRouterMethodCall extends HotelMethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MethodCall methodCall;
    /**
     * onActivityResult replies only when the request code equals this value; a manager-issued code
     * replaces it, as does a caller-supplied one.
     */
    public int requestCode2 = 65534;
    /**
     * This is the activity handed to HRouteManager.jump. Interceptors are given the inherited
     * activity field instead.
     */
    private Activity hostActivity;
    /**
     * This holds the callback from the latest handleMethodCall. A newer call replaces the callback
     * that an earlier pending route would have replied through.
     */
    public HotelMethodResult methodResult;

    public HotelRouterMethodCall(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
        this.hostActivity = activity;
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
        // When an installed patch claims this method, its boolean result is returned and the body
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 2142, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.methodResult = result;
        this.methodCall = methodCall;
        // c is cleared only for "teRouter". Any other method name returns false, meaning not
        // handled.
        char c = 65535;
        if (methodCall.method.equals("teRouter")) {
            c = 0;
        }
        if (c != 0) {
            return false;
        }
        openRoute(methodCall);
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 2141, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A reply is sent only for the pending request code with RESULT_OK and a non-null extras
        // bundle. In every case the base class still receives the result below.
        if (this.requestCode2 == requestCode && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Map bundle2Map = RUtils.bundleToMap(data.getExtras());
            // A single "result" extra carries a JSON string that is parsed into a map
            if (bundle2Map.size() == 1 && bundle2Map.containsKey("result")) {
                this.methodResult.success(JSON.parseObject((String) bundle2Map.get("result"), new TypeReference<HashMap<String, Object>>() {
                }));
            } else {
                // Any other extras are returned as the flat bundle map, including a "result" key
                // that sits next to other keys.
                this.methodResult.success(bundle2Map);
            }
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Missing arguments leave the matching entity fields unset. A null call still jumps, using an
     * empty entity.
     */
    public void openRoute(MethodCall methodCall) {
        if (PatchProxy.proxy(new Object[]{methodCall}, this, changeQuickRedirect, false, 2143, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelRouterEntity hotelRouterEntity = new HotelRouterEntity();
        if (methodCall != null) {
            if (methodCall.hasArgument("type")) {
                hotelRouterEntity.setType((String) methodCall.argument("type"));
                // Only "push" routes set a request code. Other types leave requestCode2 at
                // whatever value it already held.
                if (hotelRouterEntity.getType().equals("push")) {
                    if (methodCall.hasArgument("requestCode")) {
                        // requestCode must arrive as a decimal string. For example, "1002" sets
                        // requestCode2 to 1002, and a non-numeric string throws
                        // NumberFormatException.
                        this.requestCode2 = Integer.parseInt((String) methodCall.argument("requestCode"));
                        hotelRouterEntity.setRequestCode(this.requestCode2);
                    } else {
                        HotelFlutterRequestCodeManager.Companion companion = HotelFlutterRequestCodeManager.Companion;
                        int requestCode = companion.nextRequestCode();
                        this.requestCode2 = requestCode;
                        hotelRouterEntity.setRequestCode(requestCode);
                    }
                    // register is given the same code that onActivityResult will later compare
                    // against.
                    register(this.requestCode2);
                }
            }
            if (methodCall.hasArgument("path")) {
                hotelRouterEntity.setPath((String) methodCall.argument("path"));
            }
            if (methodCall.hasArgument("params")) {
                hotelRouterEntity.setParams((Map) methodCall.argument("params"));
            }
            if (methodCall.hasArgument("isPresent")) {
                hotelRouterEntity.setPresent((String) methodCall.argument("isPresent"));
            }
            if (methodCall.hasArgument("source")) {
                hotelRouterEntity.setSource((String) methodCall.argument("source"));
            }
            if (methodCall.hasArgument("response")) {
                hotelRouterEntity.setResponse((Map) methodCall.argument("response"));
            }
            if (methodCall.hasArgument("animated")) {
                hotelRouterEntity.setAnimated((String) methodCall.argument("animated"));
            }
        }
        // Each interceptor sees the entity before and after the jump, in the order getInterceptors
        // returns them.
        notifyBeforeJump(hotelRouterEntity);
        HRouteManager.getInstance().jump(this.hostActivity, hotelRouterEntity);
        notifyAfterJump(hotelRouterEntity);
    }

    private void notifyAfterJump(HotelRouterEntity hotelRouterEntity) {
        if (PatchProxy.proxy(new Object[]{hotelRouterEntity}, this, changeQuickRedirect, false, 2144, new Class[]{HotelRouterEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IHRouteInterceptor iHRouteInterceptor : HotelInterceptorManager.Companion.getInterceptors()) {
            // This runs only after jump has returned, so interceptors observe the entity as it was
            // passed to the jump.
            iHRouteInterceptor.afterJumpIntercept(this.activity, hotelRouterEntity);
        }
    }

    private void notifyBeforeJump(HotelRouterEntity hotelRouterEntity) {
        if (PatchProxy.proxy(new Object[]{hotelRouterEntity}, this, changeQuickRedirect, false, 2145, new Class[]{HotelRouterEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IHRouteInterceptor iHRouteInterceptor : HotelInterceptorManager.Companion.getInterceptors()) {
            iHRouteInterceptor.beforeJumpIntercept(this.activity, hotelRouterEntity);
        }
    }
}
