/*
 * Handles a server reply that reports a failed bind, forwarding its rspDesc text as the error
 * message to the task's error callback.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 绑定艺龙账号后台返回错误时的回调
 */
class BindELongResponseCallback(
        private val task: ProfileService.BindELongConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : (JsonResponse, RequestInfo) -> Unit {

    /**
     * No-op when errorCallback is null; requestInfo is unused.
     */
    override fun invoke(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
        task.errorCallback?.invoke(activity, jsonResponse.rspDesc)
    }
}
