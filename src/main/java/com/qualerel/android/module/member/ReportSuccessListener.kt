/*
 * Success listener for the push report request that ignores the response and passes the stored
 * flag to the callback.
 */
package com.qualerel.android.module.member

import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class ReportSuccessListener(private val callback: (flag: Boolean) -> Unit, private val flag: Boolean) :
        (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, request: RequestInfo) {
        // Every call delivers the same flag.
        callback.invoke(flag)
    }

    companion object {

        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
