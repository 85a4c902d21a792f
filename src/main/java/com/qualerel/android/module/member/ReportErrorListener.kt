/*
 * Handles a request error from the push report request by showing the same fixed failure toast as
 * the business error listener.
 */
package com.qualerel.android.module.member

import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class ReportErrorListener(private val activity: SettingSubPrivacyActivity) : (ErrorInfo, RequestInfo) -> Unit {
    override fun invoke(error: ErrorInfo, request: RequestInfo) {
        // The error details are not inspected.
        activity.showToast("操作失败，请稍后再试")
    }

    companion object {

        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
