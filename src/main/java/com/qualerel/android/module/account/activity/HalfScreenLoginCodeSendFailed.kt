/*
 * Reacts to a failed verification-code send by showing a fixed retry-later toast on the activity
 * it is given.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.util.showToast

object HalfScreenLoginCodeSendFailed : (BaseActivity, String) -> Unit {

    override fun invoke(activity: BaseActivity, message: String) {
        activity.showToast("验证码发送失败，请稍后重试")
    }
}
