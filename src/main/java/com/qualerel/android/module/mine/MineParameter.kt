package com.qualerel.android.module.mine

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

/**
 * Service names and handler paths of the services that the "mine" tab sends.
 */
enum class MineParameter(
    private val serviceName: String,
    private val action: String,
    private val cacheOptions: CacheOptions
) : IParameter {
    MINE_WELFARE("getminewelfare", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE);

    override fun serviceName(): String = serviceName

    override fun action(): String = action

    override fun cacheOptions(): CacheOptions = cacheOptions
}
