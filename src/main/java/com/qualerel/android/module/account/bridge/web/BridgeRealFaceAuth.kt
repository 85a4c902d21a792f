/*
 * Handles the web page's user_face_auth bridge call: it parses the page's parameters, runs
 * realFaceAuth on their body and reports the outcome through the callback. A status of "1" means
 * success, "0" means a failed request with its code and description, and "-1" means missing input.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 实名认证的实人认证
 */
@TcBridge(func = "user_face_auth", obj = "_tc_ntv_user")
class BridgeRealFaceAuth : BaseBridgeFun(), OperationRequestService {
    override fun call(wrapper: H5CallContentWrapper, callback: BridgeCallBack) {
        // The trailing elvis sends "-1" when the parsed object, its param or its body is null,
        // because body?.let then yields null.
        wrapper.getH5CallContentObject(BridgeRealFaceParamsObject::class.java)?.param?.run {
            body?.let {
                realFaceAuth(it) { result ->
                    result.onSuccess {
                        callback.onResult(wrapper, BridgeRealNameAuthResult("1"))
                    }
                    result.onFailure {
                        // The failure is cast to OperationRequestException so its code and desc
                        // can be passed back to the page.
                        it as OperationRequestService.OperationRequestException
                        callback.onResult(wrapper, BridgeRealNameAuthResult("0", it.code, it.desc))
                    }
                }
            }
        } ?: callback.onResult(wrapper, BridgeRealNameAuthResult("-1"))
    }
}
