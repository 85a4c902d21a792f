/*
 * Forwards a failed mobile registration-status check to the task's error callback with the stored
 * activity and the error description. Nothing happens when errorCallback is null.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

/**
 * 检查是否有注册错误回调
 */
class CheckMobileRegisterStatusErrorCallback(
    private val task: ProfileService.CheckMobileRegisterStatusConfigTask<BaseActivity>,
    private val activity: BaseActivity,
) : (ErrorInfo, RequestInfo) -> Unit {

    /**
     * The request info is ignored, and only the error's description reaches the task.
     */
    override fun invoke(errorInfo: ErrorInfo, info: RequestInfo) {
        task.errorCallback?.invoke(activity, errorInfo.desc)
    }
}
