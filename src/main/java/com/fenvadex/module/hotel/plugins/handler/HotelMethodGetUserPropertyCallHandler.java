/*
 * Answers the single Flutter method "getUserProperty" with the value of HotelUtils.getUserProperty
 * and declines every other method by returning false. This follows the same handled/not-handled
 * boolean contract as the other hotel method handlers.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class HotelMethodGetUserPropertyCallHandler extends HotelMethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelMethodGetUserPropertyCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult hotelMethodResult) {
        // As in the other handlers, a PatchProxy result with isSupported set supplies the return
        // value and the body below is skipped.
        PatchProxyResult __res = PatchProxy.proxy(new Object[]{methodCall, hotelMethodResult}, this, changeQuickRedirect, false,
                14431, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (__res.isSupported) {
            return (Boolean) __res.result;
        }

        // The name must match exactly through String.equals, and the call's arguments are never
        // read.
        if (methodCall.method.equals("getUserProperty")) {
            hotelMethodResult.success(HotelUtils.getUserProperty());
            return true;
        }
        return false;
    }
}
