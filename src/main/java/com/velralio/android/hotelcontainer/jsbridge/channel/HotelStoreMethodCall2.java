/*
 * Reads key and fileName from each call, then serves the three storage methods through
 * HotelMemoryUtils and answers on the HotelMethodResult; the boolean returned tells the caller
 * whether this handler claimed the call.
 */
package com.velralio.android.hotelcontainer.jsbridge.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

/**
 * The hotel container channel's last handler: the pages' key-value store ("setStorage",
 * "getStorage", "removeStorage" by "key", in the store "fileName" when given). Every other call
 * that no handler before it claimed is answered as not implemented.
 */
public class HotelStoreMethodCall2 extends HotelMethodCallHandler {

    public HotelStoreMethodCall2(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
        // Read before the switch for every method, so either may be null; a null is passed on to
        // HotelMemoryUtils as it is.
        String key = methodCall.argument("key");
        String fileName = methodCall.argument("fileName");
        switch (methodCall.method) {
            case "setStorage": {
                Object value = methodCall.argument("value");
                // A missing value is stored as the empty string and any other object as its
                // toString, so a value of 3 is stored, and later read back, as "3".
                HotelMemoryUtils.putValue(key, value == null ? "" : value.toString(), fileName);
                result.success(true);
                return true;
            }
            case "getStorage":
                result.success(HotelMemoryUtils.getString(key, fileName));
                return true;
            case "removeStorage":
                HotelMemoryUtils.remove(key, fileName);
                result.success(true);
                return true;
            // The call is answered here as not implemented, yet false is still returned, so the
            // caller sees it as unclaimed.
            default:
                result.notImplemented();
                return false;
        }
    }
}
