/*
 * Ignores the dialog passed in and has the login activity track an unregister-dialog click for
 * dialogActivity with a fixed label.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.DialogWrapper

class TrackCancelAction(private val loginActivity: HalfScreenLoginActivity, private val dialogActivity: BaseActivity) :
    (DialogWrapper) -> Unit {

    override fun invoke(dialog: DialogWrapper) {
        loginActivity.trackUnregisterDialogClick(dialogActivity, "取消")
    }
}
