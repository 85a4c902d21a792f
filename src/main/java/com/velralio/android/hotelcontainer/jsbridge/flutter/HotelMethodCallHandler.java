/*
 * Base for the hotel container's Flutter handlers. It keeps the channel, plugin binding, activity
 * and a stack of handlers that callers share. register records a request code and pushes this
 * handler onto that stack, so the stack's holder can later pick the handler for an activity result
 * with matchesRequestCode. Subclasses decide in handleMethodCall whether they take a call, and the
 * default onActivityResult claims no result.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Stack;

/**
 * Base handler for Flutter method calls of the hotel container; remembers a request code
 * so that activity results can be matched back to the handler.
 */
public abstract class HotelMethodCallHandler implements PluginRegistry.ActivityResultListener  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MethodChannel channel;
    public FlutterPlugin.FlutterPluginBinding registrar;
    /**
     * Stays 0 until register runs. Because matchesRequestCode needs a positive code, a handler
     * that was never registered never matches.
     */
    private int requestCode;
    public Activity activity;
    public Stack<HotelMethodCallHandler> entityStack;

    public HotelMethodCallHandler(final MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        this.registrar = registrar;
        this.channel = methodChannel;
        this.activity = activity;
        this.entityStack = entityStack;
    }

    public boolean matchesRequestCode(int requestCode) {
        // Example: after register(5), matchesRequestCode(5) is true and matchesRequestCode(0) is
        // false. After register(0) or a negative code, every check is false.
        return requestCode > 0 && this.requestCode > 0 && this.requestCode == requestCode;
    }

    public void register(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 2163, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 2163, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.requestCode = requestCode;
        // Every call pushes again, so registering twice leaves this handler on the stack twice.
        entityStack.push(this);
    }

    @UiThread
    public abstract boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result);

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false so the result is reported as not handled. Subclasses override this method
        // to claim results.
        return false;
    }
}
