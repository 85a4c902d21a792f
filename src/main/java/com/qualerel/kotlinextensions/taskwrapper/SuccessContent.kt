/*
 * Carries a successful result: the parsed body of type T, the raw JSON response and the request
 * details.
 */
package com.qualerel.kotlinextensions.taskwrapper

import androidx.annotation.Keep
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

@Keep
data class SuccessContent<out T>(
    val resBody: T?,
    val jsonResponse: JsonResponse?,
    val requestInfo: RequestInfo?,
)
