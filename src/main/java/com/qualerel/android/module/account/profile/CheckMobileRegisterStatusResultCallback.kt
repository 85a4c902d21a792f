/*
 * Signals that a registration-status check has finished by calling the task's result callback with
 * the activity and Unit, whatever the response contains.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 检查是否有注册状态回调
 */
class CheckMobileRegisterStatusResultCallback(
    private val task: ProfileService.CheckMobileRegisterStatusConfigTask<BaseActivity>,
    private val activity: BaseActivity,
) : (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, info: RequestInfo) {
        // Neither the response nor the request info is examined, so this runs for any response it
        // is given. Nothing happens when resultCallback is null.
        task.resultCallback?.invoke(activity, Unit)
    }
}
