/*
 * Answers the Flutter channel method "getABTest" by turning the call's argument string into an
 * experiment result name. handleMethodCall stores the reply callback in methodResult, checks the
 * method name and delegates to resolveABTest. resolveABTest returns the name of a Result cached in
 * ABManagerKt when one exists, and otherwise resolves it with ABTTools and caches it first.
 */
package com.velralio.android.hotelcontainer.jsbridge.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.abtest.ABTTools;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.utils.ABManagerKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;
import java.util.Stack;

public class HotelABTestMethodCall extends HotelMethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HotelMethodResult methodResult;

    public HotelABTestMethodCall(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
        // When an installed patch claims this method, its boolean result is returned in place of
        // the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 2106, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.methodResult = result;
        // c starts nonzero and is cleared only when the method name is "getABTest". Any other name
        // returns false, reporting the call as not handled.
        char c = 65535;
        if (methodCall.method.equals("getABTest")) {
            c = 0;
        }
        if (c != 0) {
            return false;
        }
        // arguments.toString() is used without a null check, so the caller must send the
        // experiment name as the call's argument.
        String abTest = resolveABTest(methodCall.arguments.toString());
        methodResult.success(abTest);
        return true;
    }

    public static String resolveABTest(String strABName) {
        // The patch proxy is passed null as the target because this method is static.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strABName}, null, changeQuickRedirect, true, 2107, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Use the cached result when present, otherwise resolve and cache it
        if (ABManagerKt.getResult(strABName) != null) {
            return Objects.requireNonNull(ABManagerKt.getResult(strABName)).name();
        }
        ABTTools.Result result = ABTTools.resolveResult(strABName);
        // After this line, later calls with the same name take the branch above and return the
        // cached name without resolving again.
        ABManagerKt.cacheResult(strABName, result);
        return result.name();
    }
}
