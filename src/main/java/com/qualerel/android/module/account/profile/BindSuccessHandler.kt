/*
 * Shows a fixed Chinese toast confirming the WeChat account binding on the activity, whatever the
 * login response body contains.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.showToast

internal object BindSuccessHandler : (BaseActivity, LoginResBody) -> Unit {
    override fun invoke(activity: BaseActivity, body: LoginResBody) {
        activity.showToast("微信账号已与您的示例账号绑定")
    }
}
