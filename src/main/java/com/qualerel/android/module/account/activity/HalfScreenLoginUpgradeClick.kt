/*
 * Handles the upgrade button. It records the click, sends the redirect URL to the outer router,
 * then finishes the activity.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.DialogWrapper
import com.qualerel.urlroute.URLBridge

class HalfScreenLoginUpgradeClick(
        private val owner: HalfScreenLoginActivity,
        private val activity: BaseActivity,
        private val redirectUrl: String?
) : (DialogWrapper) -> Unit {

    override fun invoke(dialog: DialogWrapper) {
        owner.trackForceUpgradeDialogClick(activity, "一键升级")
        URLBridge.createOuterRouter(redirectUrl)
                .setErrorListener(owner)
        activity.finish()
    }
}
