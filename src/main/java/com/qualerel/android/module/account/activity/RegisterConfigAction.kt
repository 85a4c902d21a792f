/*
 * Fills in a register task's callbacks. A result records the area code and number on the login
 * activity, shows a toast, then finishes the result's activity. onSuccess sends a fixed failure
 * text to showErrorAlert, and errorCallback sends its own error text there.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.util.showToast

class RegisterConfigAction(
    private val loginActivity: HalfScreenLoginActivity,
    private val areaCode: String,
    private val phoneNumber: String,
    private val showErrorAlert: (message: String) -> Unit
) : (RegisterService.RegisterConfigTask<BaseActivity>) -> Unit {

    override fun invoke(registerTask: RegisterService.RegisterConfigTask<BaseActivity>) {
        with(registerTask) {
            // This nested with targets the same task as the outer one, so both receivers are
            // identical.
            with(registerTask) {
                resultCallback = { bodyActivity, loginResBody ->
                    loginActivity.run {
                        handleLoginSuccess(areaCode, phoneNumber)
                        bodyActivity.showToast("注册成功")
                        bodyActivity.finish()
                    }
                }
                onSuccess = { bodyActivity, loginResBody ->
                    showErrorAlert("注册失败")
                }
                // The error text s goes to showErrorAlert unchanged.
                errorCallback = { resultActivity, s ->
                    showErrorAlert(s)
                }
            }
        }
    }
}
