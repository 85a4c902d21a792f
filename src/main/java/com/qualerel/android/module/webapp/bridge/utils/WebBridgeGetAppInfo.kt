/*
 * Gathers device identifiers into an AppInfoObject and always returns it to the page. The MAC
 * address, Android ID and telephony device id are read through DeviceInfoUtil and mostly
 * MD5-hashed, and any value that comes back empty is left unset.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.text.TextUtils
import com.velralio.base.utils.DeviceInfoUtil
import com.qualerel.android.module.webapp.entity.utils.cbdata.AppInfoObject
import com.qualerel.lib.core.encode.md5.MD5
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "get_app_info", obj = "_tc_ntv_util")
class WebBridgeGetAppInfo : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val context = env.context
        val result = AppInfoObject()
        // The reads run in order, so an exception from one skips all later reads. The exception is
        // swallowed, and finally still sends whatever fields were filled.
        try {
            val mac = DeviceInfoUtil.getMacAddress(context)
            if (!TextUtils.isEmpty(mac)) {
                result.mac1 = MD5.hash(mac)
                // mac1 hashes the address as read, while mac hashes it with colons removed, so
                // "aa:bb" is hashed as "aabb".
                result.mac = MD5.hash(mac.replace(":", ""))
            }
            if (context.contentResolver != null) {
                val androidId = DeviceInfoUtil.getAndroidId(context)
                if (!TextUtils.isEmpty(androidId)) {
                    // androidId1 keeps the raw value, and androidId holds its MD5 hash.
                    result.androidId1 = androidId
                    result.androidId = MD5.hash(androidId)
                }
            }
            val imei = DeviceInfoUtil.getTelephonyDeviceId(context)
            if (!TextUtils.isEmpty(imei)) {
                result.imei = MD5.hash(imei)
            }
        } catch (e: Exception) {
        } finally {
            callBack.onResult(h5CallContent, result)
        }
    }
}
