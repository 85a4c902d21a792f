/*
 * Fills in a WeChat-mobile login task so that success goes to BindSuccessHandler and failure goes
 * to BindFailureHandler, both reporting by toast.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService

internal object BindTaskConfigurer : (LoginService.WXMobileConfigTask<BaseActivity>) -> Unit {
    override fun invoke(task: LoginService.WXMobileConfigTask<BaseActivity>) {
        task.resultCallback = BindSuccessHandler
        task.errorCallback = BindFailureHandler
    }
}
