/*
 * Registers a handler for the "com.velralio.app/map" channel and routes the "takeMeToHotel" call
 * to handleTakeMeToHotel. The v1 register path builds a fresh instance that keeps the registrar.
 * The v2 path uses the instance the engine attaches and records the activity in
 * onAttachedToActivity. Each of the two paths fills only one of activity and registrar, so either
 * may be null depending on how the plugin was loaded.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Serves the "com.velralio.app/map" channel. It works under both the v1 registrar path and the v2
 * engine-binding path.
 */
public class MapPlugin  implements FlutterPlugin, ActivityAware , MethodChannel.MethodCallHandler  {
	private static final String TAG = "MapPlugin";
	private static final String CHANNEL="com.velralio.app/map";
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set only in onAttachedToActivity; the config-change and detach callbacks leave it untouched,
	 * so it keeps the activity from the first attach.
	 */
	private Activity activity;
	/**
	 * Non-null only for instances created by register.
	 */
	private PluginRegistry.Registrar registrar;
	public MapPlugin() {
	}

	private MapPlugin(PluginRegistry.Registrar registrar) {
		this.registrar = registrar;
	}

	/**
	 * v1 embedding
	 */
	public static void register(PluginRegistry.Registrar registrar) {
		// This is a static method, so the patch proxy gets null as the receiver and true as the
		// static flag.
		if (PatchProxy.proxy(new Object[]{registrar},null,changeQuickRedirect,true,269,new Class[]{PluginRegistry.Registrar.class},Void.TYPE).isSupported) return;
		final MethodChannel channel = new MethodChannel(registrar.messenger(),CHANNEL);
		channel.setMethodCallHandler(new MapPlugin(registrar));
	}


	@Override
	public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
		if (PatchProxy.proxy(new Object[]{binding},this,changeQuickRedirect,false,272,new Class[]{ActivityPluginBinding.class},Void.TYPE).isSupported) return;
		activity = binding.getActivity();
	}

	@Override
	public void onDetachedFromActivityForConfigChanges() {

	}

	@Override
	public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

	}

	@Override
	public void onDetachedFromActivity() {

	}

	@Override
	public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
		if (PatchProxy.proxy(new Object[]{flutterPluginBinding},this,changeQuickRedirect,false,271,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported) return;

		final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),CHANNEL);
		channel.setMethodCallHandler(this);
	}

	@Override
	public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

	}

	@Override
	public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
		if (PatchProxy.proxy(new Object[]{methodCall,result},this,changeQuickRedirect,false,270,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
		// A null or empty method name returns here, before the switch, which would throw on a null
		// String.
		if(TextUtils.isEmpty(methodCall.method))
			return;
		switch (methodCall.method) {
			case "takeMeToHotel":
				handleTakeMeToHotel(methodCall);

				break;
		}
	}

	private void handleTakeMeToHotel(MethodCall call) {
    }
}
