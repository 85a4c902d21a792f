/*
 * Handles wake-up callback links from the two accepted schemes by reading wakeUid, wakeTag and
 * wakeLoginKey from the URL's query. A wakeTag sends a fire-and-forget GET beacon built from all
 * three values. A wakeUid records a page track event and sends a background request to the
 * saveh5wakedata service carrying WakeUpCallbackData. The two branches are independent, so a URL
 * may trigger either, both or neither.
 */
package com.qualerel.android.module.launch.wake.callback

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.qualerel.net.RealRequest
import com.qualerel.net.RealResponse
import com.qualerel.net.exception.HttpException
import com.qualerel.netframe.Requester
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.chain.ChainContext
import com.qualerel.netframe.engine.Callback
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.track.Track
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 拉起回调处理
 */
object WakeUpCallbackProcess {

    private const val wakeLoginKeyKey = "wakeLoginKey"
    private const val wakeTagKey = "wakeTag"
    private const val wakeUidKey = "wakeUid"

    fun dispatchCallback(context: Context, scheme: String?, url: String) {
        // Any other scheme, including null, returns before the URL is parsed.
        if (!TextUtils.equals("tctclient", scheme)
            && !TextUtils.equals("tctravel", scheme)) {
            return
        }

        val data = Uri.parse(url)

        val wakeUid: String? = data.getQueryParameter(wakeUidKey)
        val wakeTag: String? = data.getQueryParameter(wakeTagKey)
        val wakeLoginKey: String? = data.getQueryParameter(wakeLoginKeyKey)
        if (wakeTag != null) {
            // A missing loginkey or uid becomes an empty value, since only the tag is required.
            // Each value is URL-encoded so reserved characters cannot break the query.
            val h5Url = StringBuilder("https://vstlog.analytics.example/monitor/__h5hm.gif?staType=h5launch")
                    .append("&loginkey=")
                    .append(if (wakeLoginKey == null) "" else urlEncode(wakeLoginKey))
                    .append("&h5launchid=")
                    .append(if (wakeUid == null) "" else urlEncode(wakeUid))
                    .append("&tag=")
                    .append(urlEncode(wakeTag))
            val h5Request = Requester.createGet(h5Url.toString())
            val h5Engine = ChainContext.getBasicEngine().createEngine(ChainContext.Type.BACKGROUND)
            val h5Cal = h5Engine.createHolder(h5Request)
            // Both callback bodies are empty, so the response and any failure are ignored.
            h5Cal.enqueue(object : Callback {

                override fun onResponse(realResponse: RealResponse) {
                }

                override fun onFailure(realRequest: RealRequest, e: HttpException) {
                }
            })
        }

        wakeUid?.apply {
            Track.getInstance(context).trackPageEvent("", "system", "h5launch", wakeUid, wakeLoginKey)

            val callbackRequester = RequesterFactory.create(WebService(callbackParameter), WakeUpCallbackData(wakeUid))
            WrapperFactory.createBackgroundWrapper().sendRequest(callbackRequester, null)
        }
    }

    /**
     * Encodes as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c". An unsupported-encoding error
     * yields an empty string.
     */
    fun urlEncode(string: String?): String {
        return try {
            URLEncoder.encode(string, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    /**
     * Gateway parameters for the wake callback: caching off, sent to the given action path under
     * the saveh5wakedata service name.
     */
    val callbackParameter: IParameter = object : IParameter {
        override fun cacheOptions() = CacheOptions.NO_CACHE
        override fun action(): String {
            return "pub/home/IndexHandler.ashx"
        }

        override fun serviceName(): String {
            return "saveh5wakedata"
        }
    }
}
