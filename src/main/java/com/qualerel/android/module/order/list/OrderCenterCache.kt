/*
 * Persists order-list values on disk through one shared CacheHandler, configured never to expire,
 * to use internal storage and to use the "order" directory. Each read or write first hashes the
 * caller's key with toCacheKey and points the shared handler at that file name. setFileName must
 * therefore come before each getObject or putObject call.
 */
package com.qualerel.android.module.order.list

import android.annotation.SuppressLint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.module.order.OrderCenterAppLike
import com.qualerel.cache.Cache
import com.qualerel.cache.CacheHandler
import com.qualerel.lib.core.encode.md5.MD5

object OrderCenterCache {

    private const val CACHE_GROUP = "order"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @SuppressLint("StaticFieldLeak")
    val cacheHandler: CacheHandler = Cache.getInstance(OrderCenterAppLike.getApplicationContext()).getHandler(true)
        .setExpiryForever()
        .useInnerLocation()
        .setDirectory(CACHE_GROUP)

    /**
     * Inline and reified so that the type argument supplies the class the handler deserialises
     * into.
     */
    inline fun <reified T> getCachedValue(key: String): T {
        return cacheHandler.setFileName(toCacheKey(key)).getObject(T::class.java)
    }

    fun <T> putCachedValue(key: String, entity:T) {
        if (PatchProxy.proxy(arrayOf(key, entity), this, changeQuickRedirect, false, 23468, arrayOf(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Calls with the same key overwrite one file, because the key always hashes to the same
        // name.
        cacheHandler.setFileName(toCacheKey(key)).putObject(entity)
    }

    fun toCacheKey(key: String):String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 23469, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Hashing turns any key string into a fixed-length file name.
        return MD5.hash(key)
    }
}
