/*
 * Runs when the entered number has no account. It records the dialog display, then opens the
 * prompt built by HalfScreenLoginUnregisteredPrompt.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.showPrompt

class HalfScreenLoginUnregisteredDialog(
        private val owner: HalfScreenLoginActivity,
        private val areaCode: String,
        private val phoneNumber: String,
        private val sign: String,
        private val code: String,
        private val showErrorAlert: (String) -> Unit
) : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {
        owner.trackUnregisterDialogShow(activity)
        // All registration inputs pass through unchanged so that the prompt's register button can
        // submit them.
        activity.showPrompt(HalfScreenLoginUnregisteredPrompt(owner, activity, areaCode, phoneNumber, sign, code, showErrorAlert))
    }
}
