/*
 * Keeps process-wide routing state for the web container in one lazily created object. Instance
 * first asks PatchProxy, which may return a different object on any access, and otherwise returns
 * the single object built by the synchronized lazy holder. The object carries a mutable
 * routeParams map, whose values HotelFbViewActivity casts to HotelFlutterBasePlugin, plus a
 * fwRouteMap and a fwRouteResponse string whose setters also pass through the patch check.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HotelFwConfigurations {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * SYNCHRONIZED mode makes concurrent first accesses build exactly one instance; a patch
         * may supply that instance when it is first built.
         */
        private val instanceHolder: Lazy<HotelFwConfigurations> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2077,
                arrayOf<Class<*>>(),
                HotelFwConfigurations::class.java
            )
            if (result.isSupported) {
                result.result as HotelFwConfigurations
            } else                 HotelFwConfigurations()
        }

        /**
         * The patch check runs on every read, so a patch can return an object other than the
         * cached singleton.
         */
        val Instance: HotelFwConfigurations
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2076,
                    arrayOf<Class<*>>(),
                    HotelFwConfigurations::class.java
                )
                if (result.isSupported) {
                    return result.result as HotelFwConfigurations
                }
                return instanceHolder.value
            }
    }

       /**
        * Declared nullable but created non-null and never reassignable, so the ?. at call sites
        * always reaches the map; it is a plain map without its own synchronization, and each value
        * must be a HotelFlutterBasePlugin for HotelFbViewActivity's forwarding.
        */
       val routeParams: MutableMap<String, Any>? = mutableMapOf()
      /**
       * Stays null until a caller assigns it; a patch may intercept the assignment and keep the
       * old value.
       */
      var fwRouteMap:  Map<String,Any>? = null
          set(value) {
              if (PatchProxy.proxy(
                      arrayOf<Any?>(value),
                      this,
                      changeQuickRedirect,
                      false,
                      2074,
                      arrayOf<Class<*>>(Map::class.java),
                      Void.TYPE
                  ).isSupported
              ) {
                  return
              }
              field = value
          }
      /**
       * Starts as an empty string and is replaced only through this patched setter.
       */
      var fwRouteResponse: String = ""
          set(value) {
              if (PatchProxy.proxy(
                      arrayOf<Any?>(value),
                      this,
                      changeQuickRedirect,
                      false,
                      2075,
                      arrayOf<Class<*>>(String::class.java),
                      Void.TYPE
                  ).isSupported
              ) {
                  return
              }
              field = value
          }
}
