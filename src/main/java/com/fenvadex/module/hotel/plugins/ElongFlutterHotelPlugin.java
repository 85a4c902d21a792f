/*
 * Opens a Flutter method channel for the hotel module and routes each incoming call through a
 * fixed chain of handlers, stopping at the first one that reports it handled the call. Each
 * handler is built fresh for every call from the channel, the engine binding, the current activity
 * and the base class's entity stack, and gets its own HotelMethodResult wrapping the same Flutter
 * result. onActivityResult passes an activity result to the top handler on that stack only when
 * its request code matches, popping it first. onAttachedToEngine has to run before any call
 * arrives, because it creates the channel and stores the binding.
 */
package com.fenvadex.module.hotel.plugins;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFlutterBasePlugin;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.base.entity.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.hotelhome.channel.HotelHomeMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.CompressedPictureMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.DetailPopFilterMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HomePageActivityPopMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelBaseInfoCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelDetailMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelMethodGetUserPropertyCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelNetWorkCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelSimpleListMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelTCTrackMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelWebMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.OrderDetailMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.PerformanceMethodCallHandler;
import com.fenvadex.module.hotel.plugins.handler.RoomDetailPopMethodCallHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 *专用于hotel 模块的通道管理类
 */
@KeepNotProguard
public class ElongFlutterHotelPlugin extends HotelFlutterBasePlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so attaching another instance to an engine replaces the channel that every instance
     * passes to its handlers.
     */
    public static MethodChannel mChannel;  //表示当前通道类实例
    /**
     * Stored in onAttachedToEngine and handed to each handler; null before that.
     */
    private FlutterPluginBinding mRegistrar;
    /**
     * Set by attach, reattach or setActivity and cleared on detach, so handlers built while
     * detached receive null.
     */
    private Activity mActivity;
    private ActivityPluginBinding mActivityBinding;
    /**
     * The Dart side has to use this exact name for its calls to reach this plugin.
     */
    private static final String HOTEL_CHANNEL = "com.velralio.app/hotel";

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // A patch can replace the whole method and supply its boolean result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode,resultCode,data}, this, changeQuickRedirect, false, 14378, new Class[]{int.class,int.class,Intent.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        
        // Only the top entry is checked: a result that does not match leaves the stack unchanged
        // and is not offered to deeper entries. Returning false lets Flutter offer the result to
        // other registered listeners.
        if (getEntityStack().size() > 0) {
            HotelMethodCallHandler top = getEntityStack().peek();
            if (top.matchesRequestCode(requestCode)) {
                HotelMethodCallHandler handler = getEntityStack().pop();
                if (handler != null) {
                    handler.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        if(PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 14381, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
    	
        // Pairs with the removal in onDetachedFromActivity; a reattach after a config change
        // registers again through this method.
        binding.addActivityResultListener(this);
        mActivityBinding = binding;
        mActivity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    	if(PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 14379, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRegistrar = flutterPluginBinding;
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), HOTEL_CHANNEL);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

    	if(PatchProxy.proxy(new Object[]{call,result}, this, changeQuickRedirect, false, 14377, new Class[]{MethodCall.class,MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }


        // Order decides ownership: the first handler whose handleMethodCall returns true wins, so
        // a method name claimed by two handlers goes to the earlier one in this chain.
        boolean isSupported=new HotelNetWorkCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call,new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
         isSupported=new PerformanceMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
         isSupported=new HotelHomeMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
         if(isSupported) {
         return;
         }
        isSupported=new HotelSimpleListMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }

        isSupported=new OrderDetailMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new HotelDetailMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new DetailPopFilterMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new RoomDetailPopMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new CompressedPictureMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }

        isSupported=new HotelBaseInfoCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new HotelTCTrackMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        	
        isSupported=new  HotelWebMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        isSupported=new HotelMethodGetUserPropertyCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        
        // When no handler claims the call, it is answered as not implemented.
        isSupported=new HomePageActivityPopMethodCallHandler(mChannel,mRegistrar,mActivity,getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isSupported) {
        	return;
        }
        result.notImplemented();
        
        
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets a repeated detach pass without error.
        if (mActivityBinding != null) {
            mActivityBinding.removeActivityResultListener(this);
            mActivityBinding = null;
        }
        mActivity = null;
    }

    /**
     * Leaves the binding, the listener and the activity in place until the reattach callback runs.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }


    /**
     * Lets the container supply the activity outside the ActivityAware callbacks; the base class
     * gets it first, then the local copy used for new handlers is updated.
     */
    @Override
    public void setActivity(@NonNull Activity activity) {
    	
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14380, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setActivity(activity);
        this.mActivity = activity;
    }

}
