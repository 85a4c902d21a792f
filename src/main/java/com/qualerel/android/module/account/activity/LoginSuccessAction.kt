/*
 * Handles a login response: records the area code and number on the login activity, shows a
 * success toast, reports result 1, then finishes the activity handed to the callback.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.showToast

class LoginSuccessAction(
    private val loginActivity: HalfScreenLoginActivity,
    private val areaCode: String,
    private val phoneNumber: String
) : (BaseActivity, LoginResBody) -> Unit {
    override fun invoke(basActivity: BaseActivity, body: LoginResBody) {
        loginActivity.run {
            handleLoginSuccess(areaCode, phoneNumber)
            basActivity.showToast("登录成功")
            callResult(1)
            // The activity finished is basActivity, not necessarily loginActivity.
            basActivity.finish()
        }
    }
}
