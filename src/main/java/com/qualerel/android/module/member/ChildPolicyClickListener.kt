/*
 * Zero-argument click handler that passes the children's policy URL to the held activity's
 * gotoUrl.
 */
package com.qualerel.android.module.member

/**
 * 儿童隐私政策点击事件
 */
internal class ChildPolicyClickListener(private val activity: SettingSubPrivacyActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            gotoUrl(url = "https://policy.example/children")
        }
    }
}
