/*
 * Connects a Flutter method channel to native web views: the engine hook creates the channel, the
 * view factory and the helpers; the activity hooks record the current activity and its result
 * listener; and onMethodCall looks up a view by its numeric id and runs the named action on it.
 * Activity results are passed on to listeners kept by a shared helper. Every method except the
 * config-change pair, getActivity and onDetachedFromActivity first asks PatchProxy whether a
 * replacement handles the call, and returns that result instead of running its own body when
 * isSupported is true.
 */
package com.velralio.android.flutter.plugins.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

public class TcFlutterWebviewPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener, TcWebViewDelegate {
  /**
   * Redirect handle passed to every PatchProxy.proxy call in this class; being static, it is
   * shared by all plugin instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public Context context;
  public BinaryMessenger messenger;
  private Activity activity;
  private MethodChannel channel;
  private TcFlutterWebViewFactory webViewFactory;
  private TcCookieManager cookieManager;
  private TcFlutterLocationPlugin locationPlugin;
  private ActivityPluginBinding activityBinding;
  public static ValueCallback<Uri> fileUploadCallback;
  public static ValueCallback<Uri[]> fileUploadCallbackArray;
  public TcFlutterWebView getWebView(int webViewId) {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webViewId}, this, changeQuickRedirect, false, 900, new Class[]{int.class}, TcFlutterWebView.class);
     if (proxyResult.isSupported) {
        return (TcFlutterWebView) proxyResult.result;
     }

    // The factory keys its views by the id's decimal string, so id 3 is looked up as "3"; an id
    // the factory never registered yields null.
    return webViewFactory.views.get(String.valueOf(webViewId));
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
     PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 902, new Class[]{int.class, int.class, Intent.class}, boolean.class);
     if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
     }

    // Listeners are asked in order and the first one that returns true consumes the result; if
    // none does, false tells Flutter the result is still unhandled.
    for (PluginRegistry.ActivityResultListener listener : TcFlutterWebviewHelp.getInstance().activityResultListeners) {
      if (listener.onActivityResult(requestCode, resultCode, data)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
     if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 897, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, void.class).isSupported) {
        return;
     }

    context = flutterPluginBinding.getApplicationContext();
    messenger = flutterPluginBinding.getBinaryMessenger();
    // The channel must exist before the factory is built, because the factory receives it; the
    // same name must be used on the Dart side.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tc_flutter_webview");
    channel.setMethodCallHandler(this);
    webViewFactory = new TcFlutterWebViewFactory(channel);
    // Dart code creates views by this view-type string, and each one is built by the factory
    // stored above, which getWebView later queries.
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("tctwebview_platformView_tag", webViewFactory);
    // The cookie manager is handed this plugin itself, so it can reach the engine context and
    // messenger fields set just above.
    cookieManager = new TcCookieManager(this);
    locationPlugin = new TcFlutterLocationPlugin(messenger, context);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
   if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 899, new Class[]{FlutterPluginBinding.class}, void.class).isSupported) {
        return;
     }

    // Only the call handler is released; the factory, cookie manager and location plugin stay
    // referenced by this instance.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
  if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 898, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
        return;
     }

    // Handled before any view lookup, so this call needs no id; it clears web storage for all
    // views, and on older platforms it deletes nothing but still replies true.
    if (call.method.equals("cleanLocalStorage"))  {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
        WebStorage.getInstance().deleteAllData();
      }
      result.success(true);
      return;
    }
    // The same id argument selects the target view for every remaining method.
    Integer webViewId = call.argument("id");
    final TcFlutterWebView webView = getWebView(webViewId);
    if (call.method.equals("canGoBack")) {
      result.success(webView.canGoBack());
    } else if (call.method.equals("canGoForward")) {
      result.success(webView.canGoForward());
    } else if (call.method.equals("goBack")) {
      webView.goBack();
      result.success(true);
    } else if (call.method.equals("goForward")) {
      webView.goForward();
      result.success(true);
    } else if (call.method.equals("reload")) {
      webView.reload();
      result.success(true);
    } else if (call.method.equals("isLoading")) {
      result.success(webView.isLoading());
    } else if (call.method.equals("stopLoading")) {
      webView.stopLoading();
      result.success(true);
    } else if (call.method.equals("getUrl")) {
      result.success(webView.getCurrentUrl());
    } else if (call.method.equals("getTitle")) {
      result.success(webView.getPageTitle());
    } else if (call.method.equals("getProgress")) {
      result.success(webView.getProgress());
    } else if (call.method.equals("loadUrl")) {
      // The whole argument map, including its id entry, is passed through to the view's request
      // loader.
      webView.loadRequest((HashMap) call.arguments);
      result.success(true);
    } else if (call.method.equals("evaluateJavascript")) {
      String source = call.argument("source");
      // The reply is sent later from this callback, wrapped as a map with the single key "value",
      // rather than before onMethodCall returns.
      webView.evaluateJavascript(source, new ValueCallback<String>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceiveValue(String value) {
         if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 903, new Class[]{String.class}, void.class).isSupported) {
              return;
          }

          HashMap<String, String> response = new HashMap<>();
          response.put("value", value);
          result.success(response);
        }
      });
    } else if (call.method.equals("clearCache")) {
      // On platforms below the version check nothing is cleared, yet the call still reports
      // success.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
        webView.clearBrowsingData();
      }
      result.success(true);
    } else if (call.method.equals("clearFocus")) {
      webView.clearFocus();
      result.success(true);
    } else if (call.method.equals("getZoomScale")) {
      result.success(webView.getPageScale());
    } else if (call.method.equals("zoomBy")) {
      double factor = call.argument("zoomFactor");
      // The factor is scaled to a percentage and truncated: 1.257 becomes 125.7 and then 125,
      // which is passed as the initial scale.
      factor = new Double(factor * 100).intValue();
      webView.setInitialScale((int) factor);
      result.success(true);
    } else if (call.method.equals("getUserAgent")) {
      result.success(webView.getUserAgent());
    } else if (call.method.equals("setUserAgent")) {
      String userAgent = call.argument("userAgent");
      webView.setUserAgent(userAgent);
      result.success(true);
    } else {
      // Any unrecognised method name is reported as not implemented, after the view lookup has
      // already run.
      result.notImplemented();
    }
  }

  // implement ActivityAware
  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
   if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 901, new Class[]{ActivityPluginBinding.class}, void.class).isSupported) {
        return;
     }

    // Registers this plugin as the helper's delegate so other code can reach this instance through
    // the shared helper.
    TcFlutterWebviewHelp.getInstance().delegate = this;
    // The listener is added on every attach, and onDetachedFromActivity removes it from the stored
    // binding, so a reattach after a config change does not register it twice.
    binding.addActivityResultListener(this);
    activityBinding = binding;
    activity = binding.getActivity();
  }

  /**
   * The config-change and detach hooks release the activity and result listener, and reattaching
   * registers them again on the new activity.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    // The null check makes a second detach harmless; afterwards getActivity returns null until the
    // next attach.
    if (activityBinding != null) {
      activityBinding.removeActivityResultListener(this);
      activityBinding = null;
    }
    activity = null;
  }
}
