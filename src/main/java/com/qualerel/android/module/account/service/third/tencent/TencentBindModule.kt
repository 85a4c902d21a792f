/*
 * Binds a QQ account to the member who is signed in. It turns a QQ authorization result into a
 * SocialBindObj carrying the open id, access token and current member id, then passes it to
 * bindUser with the caller's callback.
 */
package com.qualerel.android.module.account.service.third.tencent

import android.app.Activity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerBindModule
import com.qualerel.android.module.account.service.third.SocialBindObj
import com.qualerel.android.module.account.service.third.TencentAuthResult
import com.qualerel.android.module.account.service.third.ThirdAccountResult

class TencentBindModule(authModule: InnerAuthModule) : InnerBindModule(authModule) {
    override fun Activity.doBind(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        // The cast throws ClassCastException if a result of any other type is passed in.
        val result = thirdAccountResult as TencentAuthResult
        val obj = SocialBindObj().apply {
            // The same social type "1" that TencentLoginModule sends for QQ.
            socialType = "1"
            userId = result.openId
            accessToken = result.accessToken
            memberId = MemoryCache.Instance.getMemberId()
        }
        bindUser(obj, callback)
    }
}
