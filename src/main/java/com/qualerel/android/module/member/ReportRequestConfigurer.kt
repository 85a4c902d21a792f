/*
 * Fills a settings request parameter for the push report request. It builds the body with the
 * cached member id and lets the caller customize it. It then sets a loading dialog that cannot be
 * cancelled and wires the success, business error and error listeners.
 */
package com.qualerel.android.module.member

import com.qualerel.android.R
import com.qualerel.android.config.webservice.MemberParameter
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.member.entity.reqbody.PushRulaiReqBody
import com.qualerel.android.module.network.DialogConfig

class ReportRequestConfigurer(
        private val config: (reqBody: PushRulaiReqBody) -> Unit,
        private val callback: (flag: Boolean) -> Unit,
        private val flag: Boolean,
        private val activity: SettingSubPrivacyActivity
) : (SettingActivity.RequestParameter) -> Unit {
    override fun invoke(requestParam: SettingActivity.RequestParameter) {
        requestParam.setBody(PushRulaiReqBody().apply {
            memberId = MemoryCache.Instance.getMemberId()
            // config runs after memberId is set, so it can read or overwrite it.
            config(this)
        })
        requestParam.dialogConfig = DialogConfig.Builder()
                .setCancelable(false)
                .setLoadingMessage(R.string.member_loading_pay_info)
                .build()
        requestParam.parameter = MemberParameter.PUSH_TO_RULAI
        // On success the callback receives the flag given at construction, not anything from the
        // response.
        requestParam.successListener = ReportSuccessListener(callback, flag)
        requestParam.bizErrorListener = ReportBizErrorListener(activity)
        requestParam.errorListener = ReportErrorListener(activity)
    }

    companion object {

        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
