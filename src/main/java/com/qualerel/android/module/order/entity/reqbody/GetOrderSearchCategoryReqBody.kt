package com.qualerel.android.module.order.entity.reqbody

import com.qualerel.android.global.MemoryCache

/**
 * The search page's categories for the member logged in.
 */
class GetOrderSearchCategoryReqBody {
    var memberId: String? = MemoryCache.Instance.memberId
}
