/*
 * Binds an Alipay account to the current member. doBind turns the Alipay auth result into a
 * SocialBindObj carrying the auth code and the cached member id, then passes it to bindUser, which
 * reports through callback.
 */
package com.qualerel.android.module.account.service.third.alipay

import android.app.Activity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.service.third.AlipayAuthResult
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerBindModule
import com.qualerel.android.module.account.service.third.SocialBindObj
import com.qualerel.android.module.account.service.third.ThirdAccountResult

class AlipayBindModule(authModule: InnerAuthModule) : InnerBindModule(authModule) {
    override fun Activity.doBind(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        // The cast throws ClassCastException for any other result type, so the auth module must
        // yield an AlipayAuthResult.
        val result = thirdAccountResult as AlipayAuthResult
        val obj = SocialBindObj().apply {
            // social type of Alipay
            socialType = "3"
            socialCode = result.authCode
            // The member id is read from the in-memory cache, which ties the binding to the
            // current member.
            memberId = MemoryCache.Instance.getMemberId()
        }
        bindUser(obj, callback)
    }
}
