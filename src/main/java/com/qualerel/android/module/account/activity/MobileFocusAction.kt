package com.qualerel.android.module.account.activity

import android.view.inputmethod.InputMethodManager

/**
 * Focuses the mobile field and opens the keyboard. If inputMethodManager is null, no keyboard is
 * shown.
 */
class MobileFocusAction(private val loginActivity: HalfScreenLoginActivity) : () -> Unit {
    override fun invoke() {
        loginActivity.run {
            mInputMobile.requestFocus()
            // Show the keyboard shortly after focus so the view is ready to receive it
            mInputMobile.postDelayed({
                inputMethodManager?.showSoftInput(mInputMobile, InputMethodManager.SHOW_IMPLICIT)
            }, 50)
        }
    }
}
