/*
 * Builds the WeChat bind request lazily: each invoke creates a new Requester for BIND_WE_CHAT
 * whose body carries memberId and socialCode.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.entity.BIND_WE_CHAT
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

/**
 * 绑定微信帐号的 Requester
 */
class BindWeChatRequest(private val memberId: String, private val socialCode: String) : () -> Requester {

    override fun invoke(): Requester {
        return createRequester(BIND_WE_CHAT, ProfileServiceImpl.BindWeChatReqBody(memberId, socialCode))
    }
}
