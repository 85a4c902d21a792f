/*
 * Focuses the login activity's mobile input, then 50 ms later asks for the soft keyboard
 * implicitly; when inputMethodManager is null, no keyboard is requested.
 */
package com.qualerel.android.module.account.activity

import android.view.inputmethod.InputMethodManager

class MobileFocusRetryAction(private val loginActivity: HalfScreenLoginActivity) : () -> Unit {

    override fun invoke() {
        loginActivity.run {
            mInputMobile.requestFocus()
            mInputMobile.postDelayed({
                inputMethodManager?.showSoftInput(mInputMobile, InputMethodManager.SHOW_IMPLICIT)
            }, 50)
        }
    }
}
