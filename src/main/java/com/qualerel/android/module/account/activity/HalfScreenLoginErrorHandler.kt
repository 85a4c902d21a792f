/*
 * Adapts a one-argument error callback to the (activity, message) shape by passing only the
 * message on.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity

class HalfScreenLoginErrorHandler(
        private val showErrorAlert: (String) -> Unit
) : (BaseActivity, String) -> Unit {

    override fun invoke(activity: BaseActivity, message: String) {
        showErrorAlert(message)
    }

}
