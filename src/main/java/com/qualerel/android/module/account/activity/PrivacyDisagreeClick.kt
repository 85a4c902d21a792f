/*
 * Dialog callback for refusing the privacy agreement: it logs the click and clears the host's
 * verification code input.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.dialog.DialogWrapper

class PrivacyDisagreeClick(private val host: HalfScreenLoginActivity) : (DialogWrapper) -> Unit {

    override fun invoke(dialog: DialogWrapper) {
        with(host) {
            trackHeGuiPrivacyClick("不同意")
        }
        host.mInputVerifyCode.setText("")
    }
}
