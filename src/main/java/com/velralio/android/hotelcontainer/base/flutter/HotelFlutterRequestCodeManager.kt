/*
 * Hands out increasing request codes from one counter held in the companion object, starting at
 * 10000. nextRequestCode bumps the counter through setRequestCode2 and reads it back through
 * currentRequestCode, so one call passes three patch checks.
 */
package com.velralio.android.hotelcontainer.base.flutter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HotelFlutterRequestCodeManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by all callers; the first nextRequestCode call returns 10001.
         */
        private var requestCode: Int = 10000

        /**
         * 当前requestCode
         */
        fun currentRequestCode(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1533, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int;
            }
            return requestCode
        }

        fun setRequestCode2(code: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 1534, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            requestCode = code
        }

        /**
         * 获取下一个requestCode
         */
        @Synchronized
        fun nextRequestCode(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1535, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            setRequestCode2(currentRequestCode() + 1)
            // Returned codes cap at 65534 while the stored counter keeps growing: from 65533 the
            // next call stores and returns 65534, and the one after stores 65535 but still returns
            // 65534.
            return if (currentRequestCode() < 65534) currentRequestCode() else 65534
        }

    }

}
