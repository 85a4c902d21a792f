/*
 * Opens the phone dialer with a number sent by a web page. call only delegates to callTell.
 * callTell reads the phone parameter, makes sure it has a tel: scheme and starts an ACTION_DIAL
 * intent from the bridge's context, so the dialer shows the number without placing the call. The
 * page receives no result.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.qualerel.android.module.webapp.entity.utils.params.CallTelParamsObject
import com.qualerel.android.serv.R
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.ui.UiKit

/**
 * 拨打电话

 * 参数说明:
 * phone :          电话号码
 */
@TcBridge(
    obj = "_tc_ntv_util",
    func = "call_tel"
)
class WebBridgeCallTel : BaseBridgeFun() {
    /**
     * Any exception while reading the parameters or starting the intent, such as no app handling
     * ACTION_DIAL, is caught and shown as an error toast.
     */
    private fun callTell(h5CallContent: H5CallContentWrapper) {
        try {
            val h5CallObject = h5CallContent.getH5CallContentObject(
                CallTelParamsObject::class.java
            )
            val callTelParams = h5CallObject.param
            val phoneNumber = callTelParams?.phone
            // A null or empty number does nothing, with no toast.
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Adds the scheme only when missing: "12345" becomes "tel:12345", while
                // "tel:12345" is kept as is.
                val phone = if (phoneNumber!!.startsWith("tel:")) {
                    phoneNumber
                } else "tel:" + phoneNumber
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phone))
                env.context.startActivity(intent)
            }
        } catch (e: Exception) {
            UiKit.showShortToast(env.context.getString(R.string.err_phone_tip), env.context)
        }
    }

    override fun call(
        h5CallContent: H5CallContentWrapper,
        callBack: BridgeCallBack
    ) {
        callTell(h5CallContent)
    }
}
