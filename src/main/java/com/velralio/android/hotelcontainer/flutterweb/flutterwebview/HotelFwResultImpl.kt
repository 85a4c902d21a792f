/*
 * Sends a plugin's successful result back into the page that called it. success puts the
 * callbackId and, when non-null, the result in a map, serializes it with Gson, Base64-encodes the
 * UTF-8 JSON without line breaks, and evaluates flutterCallJavascript with that string through a
 * runnable posted to the web view.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.util.Base64
import android.util.Log
import android.webkit.WebView
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.flutter.plugin.common.MethodChannel

class HotelFwResultImpl(
        var webView: WebView?,
        var callbackId: String?
) : MethodChannel.Result {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun success(result: Any?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 2088, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            val response = mutableMapOf<String, Any>()
            response["callbackId"] = this.callbackId as Any
            if (result != null) response["data"] = result
            val gson = Gson()
            // Base64 output holds no quotes or newlines, so it can sit inside the single-quoted
            // JavaScript string literal below.
            val responseStr = Base64.encodeToString(gson.toJson(response).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            Log.d("HotelFwResultImpl", "'$responseStr'")
            this.webView?.let { wv -> wv.post { wv.evaluateJavascript("javascript:flutterCallJavascript('$responseStr')", null) } }
        }
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}

    override fun notImplemented() {}
}
