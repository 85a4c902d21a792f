/*
 * Serves app metadata to Dart on the "com.velralio.app/app_info" channel by dispatching on the
 * method name in onMethodCall. Version and launch time come from static helpers and need no
 * context. The app name is resolved through appContext's package manager. App type reads the
 * package name through the stored activity, so getAppType and isEApp reply only once an activity
 * is attached. The instance built by registerWith is reachable only as the channel handler, so in
 * that path appContext and activity stay null.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Supplies app version, type, name and launch time. appContext is set only by onAttachedToEngine,
 * and activity by onAttachedToActivity and its config-change reattach.
 */
public class AppInfoPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "com.velralio.app/app_info";
    public static ChangeQuickRedirect changeQuickRedirect;

    private PluginRegistry.Registrar registrar;
    private Activity activity;
    private Context appContext;

    /**
     * Used by engine registration, where onAttachedToEngine sets appContext and binds the channel.
     */
    public AppInfoPlugin() {
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 153, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new AppInfoPlugin(registrar));
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 158, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Becomes the Context for the package-name lookup in getAppType.
        this.activity = binding.getActivity();

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Replaces the stored activity with the recreated one after a configuration change.
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 157, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        appContext = binding.getApplicationContext();
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 154, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("getVersion".equals(call.method)) {
            result.success(BaseAppInfoUtil.getVersionName());
        } else if ("getAppType".equals(call.method)) {
            // Replies only when an activity has been attached.
            if (activity != null) {
                result.success(getAppType(activity));
            }
        } else if ("isEApp".equals(call.method)) {
            // Answers true as soon as any activity is attached, whatever the package.
            if (activity != null) {
                result.success(true);
            }
        } else if ("getLaunchTime".equals(call.method)) {
            // Savior's time value is divided by 1000 and concatenated with "" so Dart receives a
            // String rather than a number.
            result.success(Savior.getInstance().getThisTime() / 1000 + "");
        } else if ("getAppName".equals(call.method)) {
            // Uses appContext rather than activity, so it does not wait for an activity. A null
            // appContext ends in getAppName's catch and yields "".
            result.success(getAppName(appContext));
        }
    }

    /**
     * Looks up this package's own PackageInfo with flags 0, takes the label resource id from its
     * ApplicationInfo and resolves it through the context's resources. Any exception, such as a
     * label id of 0 with no string resource or a null context, is printed and "" is returned
     * instead.
     */
    private String getAppName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 155, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取App的类型
     */
    private int getAppType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 156, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Maps the loaded package name to a type code by exact match. The three listed packages
        // give 1, 2 and 4 in the order checked, and any other name, including null, gives -1.
        String loadPackageName = AppInfoUtil.loadPackageName(context);
        if ("com.dp.android.elong".equals(loadPackageName)) {
            return 1;
        }
        if ("com.velralio.hotel.ui".equals(loadPackageName)) {
            return 2;
        }
        if ("com.velralio.app.lite".equals(loadPackageName)) {
            return 4;
        }
        return -1;
    }

    /**
     * Used only by registerWith; it stores the registrar and leaves appContext and activity unset.
     */
    private AppInfoPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }
}
