/*
 * Pairs a JSON response with its request info; either may be null.
 */
package com.qualerel.kotlinextensions.taskwrapper

import androidx.annotation.Keep
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

@Keep
data class BizErrorContent(val jsonResponse: JsonResponse?, val requestInfo: RequestInfo?)
