/*
 * Zero-argument click handler that passes the personal-information list URL to the held activity's
 * gotoUrl.
 */
package com.qualerel.android.module.member

/**
 * 个人信息隐私clickListener
 */
internal class PersonalInfoClickListener(private val activity: SettingSubPrivacyActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            gotoUrl(url = "https://policy.example/personal-info")
        }
    }
}
