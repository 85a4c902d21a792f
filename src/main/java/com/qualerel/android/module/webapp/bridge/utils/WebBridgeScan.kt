/*
 * Opens the in-app QR code scanner route. When the page passes needResult "1", it registers an
 * activity-result callback, launches the scanner with a "needResult" extra and returns the scanned
 * text to the page. Any other value only opens the scanner and never calls back.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.os.Bundle
import com.qualerel.android.module.webapp.entity.utils.cbdata.ScanCBData
import com.qualerel.android.module.webapp.entity.utils.params.ScanParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge

@TcBridge(func = "scan", obj = "_tc_ntv_util")
class WebBridgeScan : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val param : ScanParamsObject? = h5CallContent.getH5CallContentObject(ScanParamsObject::class.java)?.param
        // Defaults to "", so a missing param or needResult takes the plain launch branch.
        var needResult = ""
        param?.let { param ->
            param.needResult?.let {
                needResult = it
            }
        }
        if("1" == needResult) {
            val bundle = Bundle()
            bundle.putString("needResult", "true")
            // Only RESULT_OK with a non-null intent produces a reply. A cancelled scan leaves the
            // page without any callback.
            val callback = env.addActivityResultCallback { requestCode, resultCode, intent ->
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val resultStr = intent.getStringExtra("resultStr")

                    val cbData: ScanCBData = ScanCBData()
                    cbData.resultStr = resultStr
                    // resultStr is null if the scanner set no "resultStr" extra.
                    callBack.onResult(h5CallContent, cbData)
                }
            }
            // The registered callback is passed as the jump code, which links the scanner's result
            // back to it.
            URLBridge.createInnerRouter("qrCode", "main").putExtras(bundle).setJumpCode(callback).routeFromContext(env.context)
        }else {
            URLBridge.createInnerRouter("qrCode", "main").routeFromContext(env.context)
        }
    }
}
