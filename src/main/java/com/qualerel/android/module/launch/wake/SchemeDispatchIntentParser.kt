/*
 * Maps a launch intent's data URI to a DispatchIntent according to its scheme. parse first reports
 * every data URI to WakeUpCallbackProcess, then looks the scheme up in a table of handler
 * functions. An unknown scheme, or a handler returning null, yields null. Push-notification links
 * are tracked and sent to their embedded sId, some web links are rewritten to tctclient URIs, and
 * tctravel links go through URLPaserUtils.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.qualerel.android.module.jump.URLPaserUtils
import com.qualerel.android.module.launch.wake.callback.WakeUpCallbackProcess
import com.qualerel.android.module.push.PushJson
import com.qualerel.android.module.push.PushMessageHelper
import com.qualerel.urlroute.core.URI

object SchemeDispatchIntentParser : DispatchIntentParser {
    /**
     * Keys are matched exactly, so a scheme written in different letter case finds no handler.
     */
    private val _mSchemeMap = mapOf(
        "tctclient" to ::handleTCTClient,
        "http" to ::handleWebLink,
        "https" to ::handleWebLink,
        "tctravel" to ::handleTCTravel,
    )

    private fun handleTCTClient(
        activity: Activity,
        uri: Uri,
        value: String
    ): DispatchIntent? {
        val origin = URI.fromString(value)
        // If the URI fails isValid or lacks a project or module, it becomes null, and the method
        // then returns null.
        val uri = origin.takeIf { it.isValid && !TextUtils.isEmpty(it.project) && !TextUtils.isEmpty(it.module) }
        if (uri != null && uri.project == "push" && uri.module == "notify") {
            val pushInfo = uri.getDecodedParam("pushInfo")

            if (pushInfo != null) {
                val json = PushJson(pushInfo)
                PushMessageHelper.track(activity, json)
                val sId = json.sId

                // When sId is empty, the push is still tracked but the original value is
                // dispatched instead, through the fallback below.
                if (!TextUtils.isEmpty(sId)) {
                    val trackData = obtainTrackData(
                        "tctclient",
                        category = "message"
                    )
                    return activity.obtainIntent(
                        sId,
                        trackData = trackData
                    )
                }
            }
        }

        return uri?.run { activity.obtainIntent(value) }
    }

    private fun handleTCTravel(
        activity: Activity,
        uri: Uri,
        value: String
    ): DispatchIntent {
        val url = URLPaserUtils.parseSchemeUrl(
            null, uri.scheme, uri.host, uri.pathSegments, value
        )
        return activity.obtainIntent(
            url, 1, obtainTrackData("tctravel")
        )
    }

    private fun handleWebLink(
        activity: Activity,
        uri: Uri,
        value: String
    ): DispatchIntent? {
        return when (uri.host) {
            "m.travel-app.example", "mz.trip-partner.example", "mc.trip-partner.example", "mp.trip-partner.example" -> {
                val url = value.replace("${uri.scheme}://${uri.host}/app/links/", "tctclient://")
                activity.obtainIntent(url)
            }
            "s.travel-app.example" -> {
                //H5 短Url特殊处理
                activity.obtainIntent(value, 3)
            }
            else -> null
        }
    }

    override fun wakeType(): WakeType {
        return WakeType.SCHEME
    }

    override fun parse(activity: Activity, intent: Intent): DispatchIntent? {
        // Intents without data return null here, before the wake-up callback is sent.
        val uri = intent.data ?: return null
        val value = uri.toString()
        // 唤起回调
        WakeUpCallbackProcess.dispatchCallback(
            activity.applicationContext,
            uri.scheme,
            value
        )
        return _mSchemeMap[uri.scheme]?.invoke(activity, uri, value)
    }
}
