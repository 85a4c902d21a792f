/*
 * Fills a push request body for switching off: openFlag becomes "0", and openAd carries the stored
 * ad-switch string unchanged.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.entity.reqbody.PushRulaiReqBody

/**
 * 关闭开关的请求参数
 */
class CloseFlagBinder(
        private val activity: SettingSubPrivacyActivity)
    : (PushRulaiReqBody) -> Unit {
    override fun invoke(body: PushRulaiReqBody) {
        body.openFlag = "0"
        body.openAd = activity.readSettingSwitchString("setting_ad_switch")
    }
}
