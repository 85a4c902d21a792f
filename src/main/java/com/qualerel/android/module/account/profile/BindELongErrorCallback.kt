/*
 * Routes a failed bind request (ErrorInfo from the network layer) to the task's error callback,
 * passing the activity captured at construction.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

/**
 * 绑定艺龙账号发生错误时的回调
 */
class BindELongErrorCallback(
        private val task: ProfileService.BindELongConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : (ErrorInfo, RequestInfo) -> Unit {

    /**
     * requestInfo is unused; only errorInfo.desc reaches the caller.
     */
    override fun invoke(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }
}
