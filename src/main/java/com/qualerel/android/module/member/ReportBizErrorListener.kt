/*
 * Handles a business-level error response from the push report request by showing a fixed failure
 * toast on the privacy settings activity.
 */
package com.qualerel.android.module.member

import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class ReportBizErrorListener(private val activity: SettingSubPrivacyActivity) : (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, request: RequestInfo) {
        // Response and request are ignored, so every business error gets the same message.
        activity.showToast("操作失败，请稍后再试")
    }

    companion object {

        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
