/*
 * Counterpart of CloseFlagBinder for switching on: openFlag becomes "1" and openAd copies the
 * stored ad-switch string, so only the flag differs.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.entity.reqbody.PushRulaiReqBody

/**
 * 打开开关的请求参数
 */
class OpenFlagBinder(
        private val activity: SettingSubPrivacyActivity)
    : (PushRulaiReqBody) -> Unit {
    override fun invoke(body: PushRulaiReqBody) {
        body.openFlag = "1"
        body.openAd = activity.readSettingSwitchString("setting_ad_switch")
    }
}
