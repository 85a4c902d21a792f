/*
 * Logs in with Alipay. handleLoginResult builds a SocialBindObj from the Alipay auth code with
 * social type 3, then sends it to login, which reports through callback.
 */
package com.qualerel.android.module.account.service.third.alipay

import android.app.Activity
import com.qualerel.android.module.account.service.third.AlipayAuthResult
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerLoginModule
import com.qualerel.android.module.account.service.third.SocialBindObj
import com.qualerel.android.module.account.service.third.ThirdAccountResult

class AlipayLoginModule(authModule: InnerAuthModule) : InnerLoginModule(authModule) {
    override fun Activity.handleLoginResult(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        // Throws ClassCastException for any result that is not an AlipayAuthResult.
        val result = thirdAccountResult as AlipayAuthResult
        val obj = SocialBindObj().apply {
            // social type of Alipay
            socialType = "3"
            // No member id is set here, unlike in the bind module.
            socialCode = result.authCode
        }
        login(obj, callback)
    }
}
