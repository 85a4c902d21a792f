/*
 * Opens a web container from Flutter for the "hotelContainerWeb" method. It turns the string flags
 * into booleans and passes them with the url and host activity to HotelJumpUtils.openWebContainer.
 * Any other method name returns false.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class HotelWebMethodCallHandler extends HotelMethodCallHandler {
    private final Activity hostActivity;
    public HotelMethodResult pendingResult;

    public HotelWebMethodCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
        hostActivity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14461, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        pendingResult = result;
        if (call == null) {
            return false;
        }
        if (call.method.equals("hotelContainerWeb")) {
            String url = (String) call.argument("url");
            // An empty url still returns true, so the call counts as handled even though nothing
            // opens.
            if (HotelUtils.isEmptyString(url)) {
                return true;
            }
            String popType = (String) call.argument("popType");
            String showType = (String) call.argument("showType");
            String needMask = (String) call.argument("needMask");
            boolean isNeedMask = false;
            // needMask is true only for the exact string "1". An absent value or any other value
            // means false.
            if (!TextUtils.isEmpty(needMask)) {
                isNeedMask = (needMask.equals("1")) ? true : false;
            }
            // popType and showType are compared directly against "1", so both must be present as
            // strings.
            HotelJumpUtils.openWebContainer(hostActivity, url,
                    popType.equals("1"),
                    showType.equals("1") ? true : false, isNeedMask);
            return true;
        }
        return false;
    }
}
