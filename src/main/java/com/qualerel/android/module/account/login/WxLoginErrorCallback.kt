/*
 * Passes a network error during WeChat login to the task's errorCallback, with the activity and
 * the error's desc; if errorCallback is null, the error goes unreported, and request info is
 * unused.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class WxLoginErrorCallback(private val thisRun: LoginService.WXConfigTask<BaseActivity>, private val thisWxLogin: BaseActivity) :
    (ErrorInfo, RequestInfo) -> Unit {

    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        val function = thisRun.errorCallback
        function?.invoke(thisWxLogin, errorInfo.desc)
    }
}
