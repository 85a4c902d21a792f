package com.qualerel.android.module.order.entity.reqbody

import com.qualerel.android.global.MemoryCache

/**
 * The order cards of the member logged in: those matching queryString, of one project (projectTag),
 * a page of pageSize at pageIndex.
 */
class GetOrderListReqBody {
    var memberId: String? = MemoryCache.Instance.memberId
    var queryString: String? = null
    var projectTag: String? = null
    var sortType: String? = null
    var pageSize: String? = null
    var pageIndex: String? = null
    var dynamicVersion: String? = null
}
