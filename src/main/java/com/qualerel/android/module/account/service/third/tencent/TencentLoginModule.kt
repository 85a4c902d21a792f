/*
 * Logs in with a QQ authorization result: the open id and access token go into a SocialBindObj
 * with social type "1", which is passed to login with the caller's callback.
 */
package com.qualerel.android.module.account.service.third.tencent

import android.app.Activity
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerLoginModule
import com.qualerel.android.module.account.service.third.SocialBindObj
import com.qualerel.android.module.account.service.third.TencentAuthResult
import com.qualerel.android.module.account.service.third.ThirdAccountResult

class TencentLoginModule(authModule: InnerAuthModule) : InnerLoginModule(authModule) {
    override fun Activity.handleLoginResult(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        // The cast throws ClassCastException for a result that is not a TencentAuthResult.
        val result = thirdAccountResult as TencentAuthResult
        // Unlike TencentBindModule, no memberId is set on this object.
        val obj = SocialBindObj().apply {
            // social type of QQ
            socialType = "1"
            userId = result.openId
            accessToken = result.accessToken
        }
        login(obj, callback)
    }
}
