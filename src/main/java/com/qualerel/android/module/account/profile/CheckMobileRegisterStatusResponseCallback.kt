/*
 * Routes a registration-status check response to the task by its response code. Only "1200" counts
 * as success, and any other code goes to the error callback with the response description.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 检查是否有注册结果回调
 */
class CheckMobileRegisterStatusResponseCallback(
    private val task: ProfileService.CheckMobileRegisterStatusConfigTask<BaseActivity>,
    private val activity: BaseActivity,
) : (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, info: RequestInfo) {
        // This is an exact string comparison, so any other value, including "1200" with
        // surrounding whitespace, takes the error branch.
        if (response.rspCode == "1200") {
            task.onSuccess?.invoke(activity)
        } else {
            // Either callback may be unset, in which case the response is dropped.
            task.errorCallback?.invoke(activity, response.rspDesc)
        }
    }
}
