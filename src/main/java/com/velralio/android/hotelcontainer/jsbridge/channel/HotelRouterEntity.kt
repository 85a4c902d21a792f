/*
 * Holds one routing request as a Serializable bean. The type, path and isPresent setters first
 * offer the new value to PatchProxy and store nothing when the proxy reports the call handled. The
 * params, animated, response, source and requestCode members are plain fields with fixed defaults.
 */
package com.velralio.android.hotelcontainer.jsbridge.channel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

class HotelRouterEntity : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var type: String = ""
        set(value) {
            // When the proxy handles the call, the field keeps its previous value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2138, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var path: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2139, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Kept as a string flag rather than a Boolean, with "0" as its default.
     */
    var isPresent: String = "0"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2140, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var params: Map<String, Any>? = null
    var animated: String? = ""
    var response : Map<String, Any>? = null
    var source: String? = ""
    var requestCode = 65534
}
