/*
 * Forwards a failed password-update request to the task's error callback, with the activity and
 * the error's description as arguments.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

class UpdatePasswordErrorCallback(private val task: ProfileService.UpdatePasswordConfigTask<BaseActivity>, private val activity: BaseActivity) : Function2<ErrorInfo, RequestInfo, Unit> {
        override fun invoke(error: ErrorInfo, request: RequestInfo) {
            // When the task has no error callback set, the failure is dropped here with no other
            // report.
            task.errorCallback?.invoke(activity, error.desc)
        }
}
