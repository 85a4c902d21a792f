/*
 * Fills the forced-upgrade alert with a fixed title and a security-risk message. Its only button
 * is wired to HalfScreenLoginUpgradeClick.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.Alert

class HalfScreenLoginUpgradeAlert(
        private val owner: HalfScreenLoginActivity,
        private val activity: BaseActivity,
        private val redirectUrl: String?
) : (Alert) -> Unit {

    override fun invoke(alert: Alert) {
        alert.setTitle("温馨提示")
        alert.setMessage("当前登录环境存在安全风险，请先将App升级至最新版本。")
        // The redirect URL is passed through to the click handler, which routes to it.
        alert.confirm("一键升级", HalfScreenLoginUpgradeClick(owner, activity, redirectUrl))
    }
}
