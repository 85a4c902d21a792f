/*
 * Answers the Flutter method channel calls "share", "shareNews" and "shareNewsToWeixinSession" by
 * passing their arguments to HotelShareManager.Instance and reporting back through the channel
 * result. The activity used for sharing comes from the HotelMethodCallHandler base. The three
 * calls reply in different shapes. "share" replies with a status string. "shareNews" replies with
 * a map that echoes the callbackId. "shareNewsToWeixinSession" only starts the WeChat share.
 */
package com.velralio.android.hotelcontainer.share

import android.app.Activity
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.LinkedHashMap
import java.util.Stack

/**
 * Holds no state of its own; the channel, plugin binding, activity and handler stack are all
 * handed to HotelMethodCallHandler.
 */
class HotelShareMethodCallHandler(mChannel: MethodChannel?, mRegistrar: FlutterPlugin.FlutterPluginBinding?, activity: Activity?, entityStack: Stack<HotelMethodCallHandler>?) : HotelMethodCallHandler(mChannel, mRegistrar, activity, entityStack) {

    /**
     * The raw arguments go to share, which converts them to an entity through toShareEntity.
     * Cancel, fail and success all reply with the same map, so only the callbackId ties a reply to
     * its request. Arguments {callbackId: 7, defaultTitle: "x"} give the reply {callbackId: 7,
     * platform: 0}. Without a callbackId, the reply is an empty map.
     */
    private fun handleShareNews(methodCall: MethodCall, result: MethodChannel.Result) {
        // When activity is null, result is answered with the same payload as a failed share.
        if (activity != null) {
            HotelShareManager.Instance.share(activity, methodCall.arguments, object : HotelShareClickListener {
                override fun shareCancel() {
                    val data = LinkedHashMap<String, Any?>()
                    if (methodCall.hasArgument("callbackId")) {
                        data.put("callbackId", methodCall.argument<Any?>("callbackId"))
                        data.put("platform", 0)
                    }
                    result.success(data)
                }

                override fun shareFail() {
                    val data = LinkedHashMap<String, Any?>()
                    if (methodCall.hasArgument("callbackId")) {
                        data.put("callbackId", methodCall.argument<Any?>("callbackId"))
                        data.put("platform", 0)
                    }
                    result.success(data)
                }

                override fun shareSuccess() {
                    val data = LinkedHashMap<String, Any?>()
                    if (methodCall.hasArgument("callbackId")) {
                        data.put("callbackId", methodCall.argument<Any?>("callbackId"))
                        data.put("platform", 0)
                    }
                    result.success(data)
                }
            })
        } else {
            val data = LinkedHashMap<String, Any?>()
            if (methodCall.hasArgument("callbackId")) {
                data.put("callbackId", methodCall.argument<Any?>("callbackId"))
                data.put("platform", 0)
            }
            result.success(data)
        }
    }

    /**
     * The arguments are stored under the default keys. shareContent then converts the map, and
     * fillWeixinFields copies these defaults into the empty WeChat fields. As a result, title "A"
     * reaches the WeChat share as weixinSessionTitle "A".
     */
    private fun handleShareNewsToWeixinSession(methodCall: MethodCall, result: MethodChannel.Result) {
        if (this.activity != null) {
            val title = methodCall.argument<String>("title")
            val description = methodCall.argument<String>("description")
            val url = methodCall.argument<String>("url")
            val thumbnailImageUrl = methodCall.argument<String>("thumbnailImageUrl")
            val contentObj = LinkedHashMap<String, Any?>()
            contentObj.put("defaultTitle", title)
            contentObj.put("defaultDescription", description)
            contentObj.put("defaultUrl", url)
            contentObj.put("defaultThumbnailImageUrl", thumbnailImageUrl)
            HotelShareManager.Instance.shareContent(this.activity, contentObj)
        }
    }

    private fun handleShare(methodCall: MethodCall, result: MethodChannel.Result) {
        if (this.activity != null) {
            // tcShareType and bNoShareView must be present as an Int and a Boolean, because a
            // missing or differently typed value makes the non-null cast throw.
            val params = methodCall.arguments<Map<String, Any?>>()
            val title = params["title"] as String?
            val tcShareType = params["tcShareType"] as Int
            val url = params["url"] as String?
            val imageUrl = params["imageUrl"] as String?
            val bNoShareView = params["bNoShareView"] as Boolean
            // The result is answered with "cancel", "fail" or "success" only when the direct
            // WeChat path runs; without an activity it is answered "fail".
            HotelShareManager.Instance.shareToWeixinSession(this.activity, title, tcShareType, url, imageUrl, bNoShareView, object : HotelShareClickListener {
                override fun shareCancel() {
                    result.success("cancel")
                }

                override fun shareFail() {
                    result.success("fail")
                }

                override fun shareSuccess() {
                    result.success("success")
                }
            })
        } else {
            result.success("fail")
        }
    }

    /**
     * Returns true once one of the three known names is handled. It returns false for any other
     * name, leaving that call unanswered here.
     */
    override fun handleMethodCall(methodCall: MethodCall, methodResult: HotelMethodResult): Boolean {
        when (methodCall.method) {
            "share" -> {
                this.handleShare(methodCall, methodResult)
                return true
            }
            "shareNews" -> {
                this.handleShareNews(methodCall, methodResult)
                return true
            }
            "shareNewsToWeixinSession" -> {
                this.handleShareNewsToWeixinSession(methodCall, methodResult)
                return true
            }
            else -> return false
        }
    }

}
