/*
 * Zero-argument click handler that passes the third-party sharing list URL to the held activity's
 * gotoUrl.
 */
package com.qualerel.android.module.member

/**
 * 个人信息与第三方共享
 */
internal class ThirdPartyShareClickListener(private val activity: SettingSubPrivacyActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            gotoUrl(url = "https://policy.example/third-party-share")
        }
    }
}
