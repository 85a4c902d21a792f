/*
 * Receives messages posted from JavaScript in a WebView and hands them to native plugins as
 * Flutter MethodCalls. postMessage parses the JSON message, turns nested objects into maps through
 * convertJsonToMap, finds the plugin by channel in HotelFwConfigurations.Instance.routeParams, and
 * passes it a HotelFwResultImpl bound to this web view and the message's callbackId so the reply
 * returns to the page. The activity and webView fields are read at dispatch time, so setActivity
 * and setWebView affect every later message.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.flutter.plugin.common.MethodCall
import org.json.JSONObject

class HotelFwJavaScript(
        private var activity: Activity,
        private var webView: WebView?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Recursively copies a JSONObject into a map, converting only nested objects, so
     * {"a":{"b":1},"c":[2]} gives a={b=1} while c stays a JSONArray.
     */
    private fun convertJsonToMap(jsonObject: JSONObject): Map<String, Any> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(jsonObject), this, changeQuickRedirect, false, 2082, arrayOf<Class<*>>(JSONObject::class.java), Map::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Map<String, Any>
        }
        val map = mutableMapOf<String, Any>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = jsonObject[key]
            if (value is JSONObject) {
                value = convertJsonToMap(value)
            }
            map[key] = value
        }
        return map
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        if (PatchProxy.proxy(arrayOf<Any>(message), this, changeQuickRedirect, false, 2081, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val jsonObject = JSONObject(message)
        val method = jsonObject.optString("method")
        val channel = jsonObject.optString("channel")
        val callbackId = jsonObject.optString("callbackId")
        var argument = jsonObject.opt("arguments")
        if (argument is JSONObject) {
            argument = convertJsonToMap(argument)
        }

        val hotelFlutterFileUtilsPlugin = HotelFwConfigurations.Instance.routeParams
        // A message whose channel has no registered plugin is dropped, and no callback reaches the
        // page.
        if (hotelFlutterFileUtilsPlugin?.containsKey(channel) == true) {
            val plugin = hotelFlutterFileUtilsPlugin[channel] as HotelFlutterBasePlugin
            plugin.setActivity(this.activity)
            plugin.onMethodCall(
                    MethodCall(
                            method,
                            argument
                    ), HotelFwResultImpl(
                    this.webView,
                    callbackId
            )
            )
        }
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setActivity(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 2080, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        this.activity = activity
    }

    fun getWebView(): WebView? {
        return webView
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

}
