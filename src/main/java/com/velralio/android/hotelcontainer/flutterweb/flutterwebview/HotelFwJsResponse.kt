/*
 * Plain holder for a page reply: the callbackId it answers, an optional error code and message,
 * and a data payload.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import com.meituan.robust.ChangeQuickRedirect

class HotelFwJsResponse {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var callbackId: String? = null
    var errorCode: String? = null
    var errorMessage: String? = null
    var data: Any? = null
}
