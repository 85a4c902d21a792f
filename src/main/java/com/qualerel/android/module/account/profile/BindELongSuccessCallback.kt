/*
 * Completes a successful bind by calling the task's result callback with the activity and Unit,
 * since the bind yields no payload.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 绑定艺龙账号成功时的回调
 */
class BindELongSuccessCallback(
        private val task: ProfileService.BindELongConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : (JsonResponse, RequestInfo) -> Unit {

    /**
     * The response body is not read.
     */
    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        task.resultCallback?.invoke(activity, Unit)
    }
}
