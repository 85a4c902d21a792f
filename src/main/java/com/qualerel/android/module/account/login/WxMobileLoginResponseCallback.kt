/*
 * Turns a received JSON response into a failure report by handing its description to the task's
 * error callback.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class WxMobileLoginResponseCallback(private val task: LoginService.WXMobileConfigTask<BaseActivity>, private val activity: BaseActivity) : Function2<JsonResponse, RequestInfo, Unit> {
    override fun invoke(response: JsonResponse, t: RequestInfo) {
        // Only rspDesc is forwarded; the request info is ignored, and a null errorCallback makes
        // this a no-op.
        task.errorCallback?.invoke(activity, response.rspDesc)
    }
}
