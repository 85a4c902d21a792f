/*
 * Declares the two gateway services used by the trip requests. Both disable caching, so every call
 * reaches the network.
 */
package com.qualerel.android.module.smart

import com.qualerel.netframe.WebService
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

/**
 * 判断是否存在行程单
 */
internal val existsTripService = WebService(object : IParameter {
    override fun serviceName(): String = "isshowhwwatch"
    override fun action(): String = "ordercenter/Order/NewOrderListHandler.ashx"
    override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
})

/**
 * 根据 [MemberIdRequest] 查找行程单信息
 */
internal val tripListService = WebService(object : IParameter {
    // The service name differs from the existence check, and the action path matches it apart from
    // letter case.
    override fun serviceName(): String = "hwwatchdetaillists"
    override fun action(): String = "ordercenter/order/neworderlisthandler.ashx"
    override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
})
