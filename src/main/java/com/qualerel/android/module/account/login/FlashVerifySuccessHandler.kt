/*
 * Completes a verified flash login from the pre-parsed LoginResBody: it saves login data through
 * LoginDataStore, calls saveLoginThirdSign, sends two broadcasts limited to the app's package, and
 * then calls the task's resultCallback.
 */
package com.qualerel.android.module.account.login

import android.content.Intent
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.service.toLoginData
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

internal class FlashVerifySuccessHandler(
    private val activity: BaseActivity,
    private val task: LoginService.FlashAuthConfigTask<BaseActivity>
) : (JsonResponse, RequestInfo) -> Unit {
    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        // A null body skips every step, while a body of another type throws ClassCastException.
        val loginResBody = response.preParseResponseBody as LoginResBody?
        if (loginResBody != null) {
            // Storing happens before either broadcast is sent.
            LoginDataStore.saveLoginData(loginResBody.toLoginData())
            LoginDataStore.saveLoginThirdSign()
            Intent("action.account.login").apply {
                // setPackage limits delivery to receivers in this app's own package.
                setPackage(activity.packageName)
                // On this path the isRegister extra is always false.
                putExtra("isRegister", false)
                activity.sendBroadcast(this)
            }
            // A second broadcast, also confined to the app package, sends action.query.info with
            // no extras.
            activity.sendBroadcast(Intent("action.query.info").setPackage(activity.packageName))
            // resultCallback runs last, but sendBroadcast is asynchronous, so receivers may not
            // have run yet.
            task.resultCallback?.invoke(activity, loginResBody)
        }
    }
}
