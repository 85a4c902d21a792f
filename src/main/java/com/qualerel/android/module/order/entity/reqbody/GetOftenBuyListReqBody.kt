package com.qualerel.android.module.order.entity.reqbody

import com.qualerel.android.global.MemoryCache

/**
 * The products the member logged in often buys, as the card of the given type.
 */
class GetOftenBuyListReqBody {
    var memberId: String? = MemoryCache.Instance.memberId
    var type: String? = null
    var dynamicVersion: String? = null
}
