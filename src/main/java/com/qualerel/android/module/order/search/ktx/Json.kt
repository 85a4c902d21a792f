/*
 * Extension helpers around JsonHelper. One extracts the response.body object from a raw network
 * response and passes it on as a string. The others convert between strings and typed objects,
 * with parse failures reported through Result instead of thrown.
 */
package com.qualerel.android.module.order.search.ktx

import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.netframe.entity.JsonResponse
import org.json.JSONObject

inline fun JsonResponse.handleResponseBody(crossinline block: (String) -> Unit) {
    responseContent?.let {
        // Malformed JSON or a missing response or body key gives null, so block is skipped rather
        // than an exception escaping.
        runCatching {
            JSONObject(it)
                .optJSONObject("response")
                ?.optJSONObject("body")
        }.getOrNull()?.toString()?.let {
            block(it)
        }
    }
}

inline fun <reified T : Any> String.parseJson(block: (T) -> Unit): Result<T> {
    val helper = JsonHelper.getInstance()
    return runCatching {
        helper.fromJson(this, T::class.java)
    }.onSuccess(block)
}

fun <T> T.toJson(): String = JsonHelper.getInstance().toJson(this)
