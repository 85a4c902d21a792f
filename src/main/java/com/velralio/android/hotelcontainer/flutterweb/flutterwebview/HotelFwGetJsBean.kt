/*
 * Holds one script entry, its download url and its md5Code, which HotelFwPreLoadJsManager parses
 * from the server list and stores as a Gson list. Each setter first offers the call to a Robust
 * patch and skips the assignment when a patch handles it.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class HotelFwGetJsBean : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var url: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2078, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var md5Code: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2079, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
