/*
 * Shows the given error message as a toast on the supplied activity when a bind task fails.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.util.showToast

internal object BindFailureHandler : (BaseActivity, String) -> Unit {
    override fun invoke(activity: BaseActivity, message: String) {
        activity.showToast(message)
    }
}
