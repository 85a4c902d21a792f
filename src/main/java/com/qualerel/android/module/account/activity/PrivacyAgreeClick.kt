/*
 * Dialog callback for accepting the privacy agreement: it logs the click, ticks the host's privacy
 * box, then runs block.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.dialog.DialogWrapper

class PrivacyAgreeClick(
        private val host: HalfScreenLoginActivity,
        private val block: () -> Unit
) : (DialogWrapper) -> Unit {

    override fun invoke(dialog: DialogWrapper) {
        with(host) {
            trackHeGuiPrivacyClick("同意")
        }
        // Ticked before block runs, so block sees consent already given.
        host.mCbPrivacy.isChecked = true
        block()
    }
}
