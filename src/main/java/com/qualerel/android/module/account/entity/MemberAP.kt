/*
 * Describes one member-service gateway call as an IParameter: the service name, the handler path
 * it is sent to, and its cache options.
 */
package com.qualerel.android.module.account.entity

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class MemberAP(
    private val serviceName: String,
    private val action: String = "member/MemberHandler.ashx",
    private val cache: CacheOptions = CacheOptions.NO_CACHE
) : IParameter {
    override fun action() = action
    override fun cacheOptions() = cache
    override fun serviceName() = serviceName
}
