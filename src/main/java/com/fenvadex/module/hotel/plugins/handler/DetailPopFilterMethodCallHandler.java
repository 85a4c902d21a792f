/*
 * Relays a filter selection from Flutter to native code through LocalBroadcastManager, then passes
 * the native reply back to Flutter. The constructor registers filterReceiver for the action
 * "getFilterForRefreshWithDetailsForResult". A "sendSelectedFilterParam" call stores its result in
 * pendingResult and broadcasts the "selectedFilterList" string under
 * "getFilterForRefreshWithDetails". When a broadcast arrives on the registered action, the
 * receiver answers pendingResult with that intent's "selectedFilterList" extra and unregisters
 * itself, so the expected order is construct, send, then receive once.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class DetailPopFilterMethodCallHandler extends HotelMethodCallHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared between handleMethodCall, which sets it, and filterReceiver, which answers it; each new
   * call overwrites the previous one.
   */
  public HotelMethodResult pendingResult;
  public static final String SELECTED_FILTER_KEY = "selectedFilterList";
  public FlutterPlugin.FlutterPluginBinding pluginBinding;
  public Activity hostActivity;

  private void registerFilterReceiver() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14390, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // With no host activity nothing is registered, and no reply can reach pendingResult.
    if (hostActivity != null) {
      IntentFilter filter = new IntentFilter("getFilterForRefreshWithDetailsForResult");
      LocalBroadcastManager.getInstance(hostActivity).registerReceiver(filterReceiver, filter);
    }
  }

  /**
   * Field initializers run after super() and before the rest of the constructor body, so this
   * receiver already exists when the constructor calls registerFilterReceiver.
   */
  private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
      PatchProxyResult proxy =
          PatchProxy.proxy(
              new Object[] {context, intent},
              this,
              changeQuickRedirect,
              false,
              14393,
              new Class[] {Context.class, Intent.class},
              Void.TYPE);
      if (proxy.isSupported) {
        return;
      }
      // Any exception while answering or unregistering is printed and swallowed, so it does not
      // escape onReceive.
      try {
        String paramStr = intent.getStringExtra(SELECTED_FILTER_KEY);
        pendingResult.success(paramStr);
        // Unregistering after the first answer means later broadcasts on this action no longer
        // reach this handler.
        unregisterFilterReceiver();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public void unregisterFilterReceiver() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14391, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (filterReceiver != null) {
      LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(filterReceiver);
    }
  }

  public DetailPopFilterMethodCallHandler(
      MethodChannel mChannel,
      FlutterPlugin.FlutterPluginBinding mRegistrar,
      Activity mActivity,
      Stack<HotelMethodCallHandler> mChannelStack) {
    super(mChannel, mRegistrar, mActivity, mChannelStack);
    pluginBinding = mRegistrar;
    hostActivity = mActivity;
    registerFilterReceiver();
  }

  @Override
  public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {methodCall, result},
            this,
            changeQuickRedirect,
            false,
            14392,
            new Class[] {MethodCall.class, HotelMethodResult.class},
            Boolean.TYPE);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    Log.v("performance", "PerformanceMethodCallHandler:" + methodCall.method);
    switch (methodCall.method) {
      case "sendSelectedFilterParam":
        // Stored only for this call, so it is the result that the receiver will answer.
        pendingResult = result;
        // Without the argument no broadcast goes out, yet pendingResult stays set and the call
        // still returns true.
        if (methodCall.hasArgument(SELECTED_FILTER_KEY)) {
          String paramStr = methodCall.argument(SELECTED_FILTER_KEY);
          // The outgoing action differs from the one filterReceiver listens for, so this handler
          // does not receive its own broadcast.
          Intent intent = new Intent("getFilterForRefreshWithDetails");
          intent.putExtra(SELECTED_FILTER_KEY, paramStr);
          LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
          Log.e("dd---", hostActivity.getClass().getName());
        }
        break;
      default:
        return false;
    }
    return true;
  }
}
