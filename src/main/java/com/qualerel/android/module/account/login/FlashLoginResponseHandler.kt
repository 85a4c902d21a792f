/*
 * Dispatches a flash-login JsonResponse by its rspCode to one of the FlashConfigTask's three
 * optional callbacks, and each callback receives the stored activity and the response's rspDesc.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

internal class FlashLoginResponseHandler(
    private val task: LoginService.FlashConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {

        // Codes are compared as exact strings. "3002" goes to onFailure and "3005" to onSuccess,
        // and every other code goes to errorCallback.
        when (response.rspCode) {
            "3002" -> {
                task.onFailure?.invoke(activity, response.rspDesc)
            }

            "3005" -> {
                // Only rspDesc is handed on here, not a parsed body.
                task.onSuccess?.invoke(activity, response.rspDesc)
            }

            else -> task.errorCallback?.invoke(activity, response.rspDesc)
        }
    }
}
