/*
 * Zero-argument click handler that passes the privacy policy URL to the held activity's gotoUrl.
 */
package com.qualerel.android.module.member

/**
 * 隐私政策点击事件
 */
internal class PrivacyPolicyClickListener(private val activity: SettingSubPrivacyActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            gotoUrl(url = "https://policy.example/privacy")
        }
    }
}
