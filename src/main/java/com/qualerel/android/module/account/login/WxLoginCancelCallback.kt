/*
 * Forwards a cancelled WeChat login to the task's errorCallback with the activity and a fixed
 * cancel message; if errorCallback is null, the cancel goes unreported.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.CancelInfo

class WxLoginCancelCallback(private val thisRun: LoginService.WXConfigTask<BaseActivity>, private val thisWxLogin: BaseActivity) :
    (CancelInfo) -> Unit {

    override fun invoke(cancelInfo: CancelInfo) {
        val function = thisRun.errorCallback
        function?.invoke(thisWxLogin, "登录取消")
    }
}
