/*
 * Zero-argument click handler that passes the system-permission list URL to the held activity's
 * gotoUrl.
 */
package com.qualerel.android.module.member

/**
 * 系统权限点击事件
 */
internal class SystemPermissionClickListener(private val activity: SettingSubPrivacyActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            gotoUrl(url = "https://policy.example/system-permissions")
        }
    }
}
