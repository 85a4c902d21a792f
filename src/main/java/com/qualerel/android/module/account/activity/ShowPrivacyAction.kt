/*
 * Shows the login activity's privacy prompt with a block that calls VerifyBridge.doLogin on the
 * same activity.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.module.account.verify.VerifyBridge

class ShowPrivacyAction(private val loginActivity: HalfScreenLoginActivity) : () -> Unit {

    override fun invoke() {
        loginActivity.showPrivacy {
            VerifyBridge.doLogin(loginActivity)
        }
    }
}
