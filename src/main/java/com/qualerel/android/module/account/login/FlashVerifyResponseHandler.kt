/*
 * Routes a flash-verify JSON response to one of the task's four callbacks by its rspCode, always
 * passing the stored activity and the response's rspDesc.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class FlashVerifyResponseHandler(
    private val task: LoginService.FlashAuthConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((JsonResponse, RequestInfo) -> Unit) {
    override fun invoke(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
        // Only exact string matches count: "3005" calls onSuccess, while a code such as "3006"
        // falls through to errorCallback; a null callback means nothing runs.
        when (jsonResponse.rspCode) {
            "3005" -> task.onSuccess?.invoke(activity, jsonResponse.rspDesc)
            "3002" -> task.onFailure?.invoke(activity, jsonResponse.rspDesc)
            "5009" -> task.onError?.invoke(activity, jsonResponse.rspDesc)
            else -> task.errorCallback?.invoke(activity, jsonResponse.rspDesc)
        }
    }
}
