/*
 * Routes a failed WeChat login response by its code: rspCode "5500" runs the task's onStart with
 * the activity, and any other code sends rspDesc to errorCallback.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class WxLoginResultCallback(private val thisRun: LoginService.WXConfigTask<BaseActivity>, private val thisWxLogin: BaseActivity) :
    (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        // The match is an exact string comparison, so a code with extra spaces or a different
        // format goes to errorCallback; either callback being null means nothing happens.
        if (response.rspCode == "5500") {
            thisRun.onStart?.invoke(thisWxLogin)
        } else {
            val function = thisRun.errorCallback
            function?.invoke(thisWxLogin, response.rspDesc)
        }
    }
}
