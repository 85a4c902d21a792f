/*
 * Sets up an SMS check task: it disables the task, passes the returned sign and the captured
 * verification code to block, and shows any error text as a toast on the callback's activity.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.util.showToast

class CheckSmsTaskConfigurer(
    private val verifyCode: String,
    private val block: (token: String, verifyCode: String) -> Unit
) : (SMSService.CheckSMSConfigTask<BaseActivity>) -> Unit {

    override fun invoke(checkSmsTask: SMSService.CheckSMSConfigTask<BaseActivity>) {
        with(checkSmsTask) {
            isEnabled = false
            // body.sign becomes block's token argument.
            resultCallback = { bodyActivity, body ->
                block(body.sign, verifyCode)
            }
            errorCallback = { bodyActivity, s ->
                bodyActivity.showToast(s)
            }
        }
    }
}
