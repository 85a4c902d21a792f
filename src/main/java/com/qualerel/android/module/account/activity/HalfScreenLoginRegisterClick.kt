/*
 * Runs when the user taps the register button of the unregistered-number prompt. It records the
 * click, then calls register on the activity with the stored area code, number, sign and code.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.login.RegisterServiceImpl
import com.qualerel.dialog.DialogWrapper

class HalfScreenLoginRegisterClick(
        private val owner: HalfScreenLoginActivity,
        private val activity: BaseActivity,
        private val areaCode: String,
        private val phoneNumber: String,
        private val sign: String,
        private val code: String,
        private val showErrorAlert: (String) -> Unit
) : (DialogWrapper) -> Unit {

    override fun invoke(dialog: DialogWrapper) {
        owner.trackUnregisterDialogClick(activity, "立即注册")
        // The with block brings RegisterServiceImpl into scope so its register extension can be
        // called on activity. RegisterConfigAction receives the same owner, number and error
        // callback.
        with(RegisterServiceImpl) {
            activity.register(areaCode, phoneNumber, sign, code,
                    RegisterConfigAction(owner, areaCode, phoneNumber, showErrorAlert))
        }
    }
}
