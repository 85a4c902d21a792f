/*
 * Hands any password-update response to the task's result callback with the activity and Unit,
 * without reading the response. Nothing happens when resultCallback is null.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 修改密码返回结果
 */
class UpdatePasswordResultCallback(
    private val task: ProfileService.UpdatePasswordConfigTask<BaseActivity>,
    private val activity: BaseActivity,
) : (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, info: RequestInfo) {
        task.resultCallback?.invoke(activity, Unit)
    }
}
