/*
 * Data source for order search. Local category and history JSON are exposed as flows that emit a
 * single value. Three fetch methods build request bodies and return the flow produced by
 * sendRequest for the category config, the order list and the often-buy list.
 */
package com.qualerel.android.module.order.search.repo

import com.qualerel.android.module.order.entity.reqbody.GetOftenBuyListReqBody
import com.qualerel.android.module.order.entity.reqbody.GetOrderListReqBody
import com.qualerel.android.module.order.entity.reqbody.GetOrderSearchCategoryReqBody
import com.qualerel.android.module.order.entity.resbody.GetOrderListResBody
import com.qualerel.android.module.order.entity.resbody.GetOrderSearchCategoryResBody
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.android.module.order.search.webservice.SearchParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object OrderSearchRepo {
    /**
     * flowOf receives the DAO value when this getter runs. Each access therefore reads storage
     * anew, but the returned flow replays only that one snapshot.
     */
    val categoryFlow: Flow<String?>
        get() = flowOf(OrderCategoryDao.categoryJson)

    val historyFlow: Flow<String>
        get() = flowOf(OrderHistoryDao.historyJson)

    fun fetchSearchCategory(): Flow<WrapperResult<GetOrderSearchCategoryResBody>> = sendRequestFlow(
        SearchParameter.SEARCH_CONFIG,
        GetOrderSearchCategoryReqBody(),
        GetOrderSearchCategoryResBody::class.java
    )

    fun fetchOrderList(queryWord: String?, projectTag: String?, dynamicVersion: String?): Flow<WrapperResult<GetOrderListResBody>> = sendRequestFlow(OrderParameter.ORDER_LIST, GetOrderListReqBody().apply {
        this.queryString = queryWord
        this.projectTag = projectTag
        this.sortType = "0"
        // A page size of Int.MAX_VALUE on page 1 asks for every matching order in one page, so no
        // paging happens here.
        this.pageSize = Int.MAX_VALUE.toString()
        this.pageIndex = "1"
        this.dynamicVersion = dynamicVersion
    }, GetOrderListResBody::class.java)

    /**
     * The response is deserialized only as Any, so callers receive it untyped.
     */
    fun fetchOftenBuyList(dynamicVersion: String?): Flow<WrapperResult<Any>> = sendRequestFlow(SearchParameter.OFTEN_BUS_LIST, GetOftenBuyListReqBody().apply {
        this.type = "orderSearchShoppingCard"
        this.dynamicVersion = dynamicVersion
    }, Any::class.java)
}
