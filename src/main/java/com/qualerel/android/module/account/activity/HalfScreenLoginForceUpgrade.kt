/*
 * Handles a forced-upgrade result. It records that the upgrade dialog is being shown, then opens
 * an alert built by HalfScreenLoginUpgradeAlert that carries the redirect URL.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.showAlert

class HalfScreenLoginForceUpgrade(
        private val owner: HalfScreenLoginActivity
) : (BaseActivity, String?) -> Unit {

    override fun invoke(activity: BaseActivity, redirectUrl: String?) {
        owner.apply {
            trackForceUpgradeDialogShow(activity)
            activity.showAlert(HalfScreenLoginUpgradeAlert(owner, activity, redirectUrl))
        }
    }
}
