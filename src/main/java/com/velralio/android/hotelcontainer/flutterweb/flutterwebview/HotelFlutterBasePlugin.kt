/*
 * Open base class for plugins that implements Flutter's method-call, activity-result,
 * activity-aware and engine-plugin interfaces with empty bodies, so a subclass overrides only the
 * callbacks it needs. Most callbacks, and the entityStack setter, contain only a PatchProxy check
 * that lets a patch supply behaviour; otherwise they do nothing. onActivityResult returns false,
 * telling Flutter's registry this listener did not consume the result. HotelFbViewActivity calls
 * onActivityResult on instances of this type taken from HotelFwConfigurations.routeParams.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.app.Activity
import android.content.Intent
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.Stack

open class HotelFlutterBasePlugin @JvmOverloads constructor() : MethodChannel.MethodCallHandler,
    PluginRegistry.ActivityResultListener, ActivityAware,
    FlutterPlugin {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Holds HotelMethodCallHandler entries in last-in, first-out order; it starts as an empty
     * Stack, and only its setter passes through the patch check, reads do not.
     */
    var entityStack: Stack<HotelMethodCallHandler> = Stack()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    2061,
                    arrayOf<Class<*>>(Stack::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    /**
     * Base body does nothing beyond the patch check, so a subclass that needs the hosting activity
     * must override this and keep it itself.
     */
    open fun setActivity(activity: Activity): Unit {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                2067,
                arrayOf<Class<*>>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }}

    /**
     * No channel is registered here; a subclass that wants onMethodCall to be invoked has to set
     * itself as a MethodChannel handler on the binding's messenger.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding): Unit {
        if (PatchProxy.proxy(
                arrayOf<Any?>(binding),
                this,
                changeQuickRedirect,
                false,
                2065,
                arrayOf<Class<*>>(FlutterPlugin.FlutterPluginBinding::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding): Unit {
        if (PatchProxy.proxy(
                arrayOf<Any?>(binding),
                this,
                changeQuickRedirect,
                false,
                2066,
                arrayOf<Class<*>>(FlutterPlugin.FlutterPluginBinding::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * With no patch the call is left unanswered, as result is never completed, so subclasses are
     * expected to handle their own methods.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Unit {

        if (PatchProxy.proxy(
                arrayOf<Any?>(call, result),
                this,
                changeQuickRedirect,
                false,
                2062,
                arrayOf<Class<*>>(
                    MethodCall::class.java,
                    MethodChannel.Result::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding): Unit {
        if (PatchProxy.proxy(
                arrayOf<Any?>(binding),
                this,
                changeQuickRedirect,
                false,
                2063,
                arrayOf<Class<*>>(ActivityPluginBinding::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Unlike onReattachedToActivityForConfigChanges, this callback and onDetachedFromActivity have
     * no patch check and no behaviour.
     */
    override fun onDetachedFromActivityForConfigChanges(): Unit {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding): Unit {
        if (PatchProxy.proxy(
                arrayOf<Any?>(binding),
                this,
                changeQuickRedirect,
                false,
                2064,
                arrayOf<Class<*>>(ActivityPluginBinding::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun onDetachedFromActivity(): Unit {
    }

    /**
     * False means "not handled", so Flutter's registry keeps offering the result to other
     * listeners; HotelFbViewActivity ignores this value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
