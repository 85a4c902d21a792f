/*
 * Serves the Flutter method channel "flutter_display_refreshrate" by reporting the default
 * display's refresh rate. Attaching to the engine creates the channel, registers this object as
 * its handler and keeps the application context, so attaching must happen before any
 * getRefreshRate call can be answered. Each method first offers the call to PatchProxy and returns
 * early when the proxy reports it as supported.
 */
package com.velralio.android.flutter.plugins.three;

import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter plugin that reports the display refresh rate.
 */
public class FlutterDisplayRefreshratePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  /**
   * Application context saved at attach time and passed to queryRefreshRate; it stays null until
   * onAttachedToEngine has run.
   */
  private Context context;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 806, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
      return;
    }
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_display_refreshrate");
    channel.setMethodCallHandler(this);
    context = flutterPluginBinding.getApplicationContext();
  }

  public double queryRefreshRate(Context context) {
      // When the proxy handles the call, its boxed Double result is unwrapped and returned instead
      // of querying the display.
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 808, new Class[]{Context.class}, Double.TYPE);
      if (patchProxyResult.isSupported) {
          return ((Double) patchProxyResult.result).doubleValue();
      }
      // Any exception from the lookup, such as a null context or a missing WindowManager, yields
      // 60 instead of failing the channel call.
      try {
          return (double) ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
      } catch (Exception e) {
          // Fall back to the common default refresh rate
          return 60;
      }
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 807, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
      return;
    }
    // Only getRefreshRate is answered, with the rate sent back as a double; every other method
    // name gets notImplemented.
    if (call.method.equals("getRefreshRate")) {
        result.success(queryRefreshRate(context));
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 809, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
      return;
    }
    channel.setMethodCallHandler(null);
  }
}
