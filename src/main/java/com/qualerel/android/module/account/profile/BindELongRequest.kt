/*
 * Builds the bind request lazily: each invoke creates a new Requester for BIND_E_LONG whose body
 * holds only memberId.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.entity.BIND_E_LONG
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

/**
 * 绑定艺龙账号的 Requester
 */
class BindELongRequest(private val memberId: String) : () -> Requester {

    override fun invoke(): Requester {
        return createRequester(BIND_E_LONG, ProfileServiceImpl.BindELongReqBody(memberId))
    }
}
