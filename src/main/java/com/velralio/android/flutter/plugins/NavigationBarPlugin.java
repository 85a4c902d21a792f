/*
 * Lets Flutter recolour the system navigation bar of the attached activity through the
 * "com.velralio.app/navigationBar" channel. The activity reference follows the ActivityAware
 * callbacks: it is set on attach and reattach and cleared on both detach callbacks, and
 * onMethodCall answers with an error while it is null. The two supported calls, setNavBarWhite and
 * setNavBarTransparent, both go through setNavBarColor, which adapts to the running API level and
 * then lays content out behind the navigation bar.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class NavigationBarPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Static, so every instance shares it; each onAttachedToEngine replaces it with the channel
     * for the newest engine.
     */
    private static MethodChannel channel;
    private static final String CHANNEL = "com.velralio.app/navigationBar";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    	if (PatchProxy.proxy(new Object[]{flutterPluginBinding},this,changeQuickRedirect,false,281,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported) return;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    /**
     * Takes an ARGB colour, e.g. Color.WHITE (0xFFFFFFFF) or Color.TRANSPARENT (0).
     */
    public void setNavBarColor(@NonNull final Window window, int navBarColor) {
    	if (PatchProxy.proxy(new Object[]{window, new Integer(navBarColor)},this,changeQuickRedirect,false,280,new Class[]{Window.class, Integer.TYPE},Void.TYPE).isSupported) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        // From API 29 the system may draw a contrast scrim behind a light or transparent
        // navigation bar; turning enforcement off keeps the requested colour as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(navBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 there is no colour setter, so the colour is ignored and the bar is
            // only made translucent; the flag is added only when it is not already set.
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        View decorView = window.getDecorView();
        int systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Existing visibility flags are ORed in, so flags set elsewhere survive; the three layout
        // flags let content draw under the status and navigation bars without the layout jumping.
        systemUiVisibility |= decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(systemUiVisibility);
    }




    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    	if (PatchProxy.proxy(new Object[]{call,result},this,changeQuickRedirect,false,279,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        String method = call.method;
        // With no attached activity, the call is answered with an error.
        if(activity == null){
            result.error("no_activity", "navigationBar needs a foreground activity", null);
            return;
        }
        // The activity check runs before the switch, so with no activity even an unknown method
        // gets the no_activity error instead of notImplemented.
        switch (method) {
            case "setNavBarWhite":
                setNavBarColor(activity.getWindow(), Color.WHITE);
                result.success(null);
                break;
            case "setNavBarTransparent":
                setNavBarColor(activity.getWindow(), Color.TRANSPARENT);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change; calls that arrive before
        // onReattachedToActivityForConfigChanges get the no_activity error.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    	if (PatchProxy.proxy(new Object[]{binding},this,changeQuickRedirect,false,282,new Class[]{ActivityPluginBinding.class},Void.TYPE).isSupported) return;
        this.activity = binding.getActivity();
    }
    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
