/*
 * Keeps a registry of route interceptors that callers add, remove, clear and read back. The list
 * lives in the companion object, so every HotelInterceptorManager instance edits the same list.
 * getInterceptors returns that list object itself, so changes made through it show up for all
 * users. Instance is built lazily on first read, and like every method here it first consults
 * PatchProxy with changeQuickRedirect.
 */
package com.velralio.android.hotelcontainer.base.flutter

import com.velralio.android.hotelcontainer.route.interceptor.IHRouteInterceptor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.LazyThreadSafetyMode

class HotelInterceptorManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * ArrayList keeps insertion order and lets the same interceptor be added more than once.
         */
        private val interceptors: MutableList<IHRouteInterceptor> = ArrayList()

        /**
         * SYNCHRONIZED makes concurrent first reads build a single instance; a patched result
         * returned here is cached just like the real one.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1541, arrayOf<Class<*>>(), HotelInterceptorManager::class.java)
            if (result.isSupported) {
                return@lazy result.result as HotelInterceptorManager
            }
            HotelInterceptorManager()
        }

        val Instance: HotelInterceptorManager
            get() {
                // This getter's own patch check runs on every read, before the lazy value is
                // touched.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1540, arrayOf<Class<*>>(), HotelInterceptorManager::class.java)
                if (result.isSupported) {
                    return result.result as HotelInterceptorManager
                }
                return instanceLazy.value
            }

        fun getInterceptors(): MutableList<IHRouteInterceptor> {
            // The check names List::class.java as the return type; a patched result is then cast
            // unchecked to the mutable list.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1539, arrayOf<Class<*>>(), List::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as MutableList<IHRouteInterceptor>
            }
            return interceptors
        }
    }

    /**
     * 添加url拦截器
     */
    fun addInterceptor(interceptor: IHRouteInterceptor) {
        if (PatchProxy.proxy(arrayOf<Any?>(interceptor), this, changeQuickRedirect, false, 1536, arrayOf<Class<*>>(IHRouteInterceptor::class.java), Void.TYPE).isSupported) {
            return
        }
        interceptors.add(interceptor)
    }

    /**
     * 取消url拦截器
     */
    fun removeInterceptor(interceptor: IHRouteInterceptor) {
        if (PatchProxy.proxy(arrayOf<Any?>(interceptor), this, changeQuickRedirect, false, 1537, arrayOf<Class<*>>(IHRouteInterceptor::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the first equal entry is removed, so an interceptor added twice needs two removals.
        interceptors.remove(interceptor)
    }

    /**
     * 清空url拦截器
     */
    fun clearInterceptors() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1538, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        interceptors.clear()
    }

}
