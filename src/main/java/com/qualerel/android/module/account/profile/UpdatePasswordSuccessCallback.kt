/*
 * Handles a completed password-update response by checking its response code. One code counts as
 * success, and every other code is reported through the task's error callback.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class UpdatePasswordSuccessCallback(private val task: ProfileService.UpdatePasswordConfigTask<BaseActivity>, private val activity: BaseActivity) : Function2<JsonResponse, RequestInfo, Unit> {
        override fun invoke(response: JsonResponse, request: RequestInfo) {
            response.let {
                // Only rspCode "5500" calls onSuccess. Any other code, including null, passes
                // rspDesc to errorCallback. Either callback may be null, and then nothing happens.
                when (it.rspCode) {
                    "5500" -> {
                        task.onSuccess?.invoke(activity)
                    }
                    else -> task.errorCallback?.invoke(activity, it.rspDesc)
                }
            }
        }
}
