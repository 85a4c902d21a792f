/*
 * Completes a transfer login when the pre-parsed body is a LoginResBody: it saves the login data,
 * calls saveLoginThirdSign, broadcasts a login intent and an info-query intent, then reports
 * success to the caller's block. A null body skips all of this, so the block is not called.
 */
package com.qualerel.android.module.account.login

import android.content.Context
import android.content.Intent
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.toLoginData
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

class TransferLoginSuccessCallback(private val thisTransferLogin: Context, private val block: (Result<Unit>) -> Unit) :
    (JsonResponse, RequestInfo) -> Unit {

    override fun invoke(response: JsonResponse, requestInfo: RequestInfo) {
        (response.preParseResponseBody as LoginResBody?)?.let {
            val context = thisTransferLogin
            val function = block
            LoginDataStore.saveLoginData(it.toLoginData())
            LoginDataStore.saveLoginThirdSign()
            context.sendBroadcast(
                Intent("action.account.login").apply {
                    // setPackage keeps this broadcast to receivers inside the app's own package.
                    setPackage(context.packageName)
                    // isRegister is false here, so receivers treat this as a login and not a
                    // registration.
                    putExtra("isRegister", false)
                })
            context.sendBroadcast(Intent("action.query.info").setPackage(context.packageName))
            // Success is reported only after the data is saved and both broadcasts are sent.
            function.invoke(Result.success(Unit))
        }
    }
}
