/*
 * Handles the web page's user_real_auth bridge call, which checks the submitted real-name data. It
 * parses the page's parameters, passes their body to realNameAuth and answers through the
 * callback. It uses the same status codes as the face check: "1" for success, "0" for a failed
 * request with its code and description, and "-1" when input is missing.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 实名认证的实名数据验证
 */
@TcBridge(func = "user_real_auth", obj = "_tc_ntv_user")
class BridgeRealNameAuth : BaseBridgeFun(), OperationRequestService {
    override fun call(wrapper: H5CallContentWrapper, callback: BridgeCallBack) {
        // If parsing fails, or param or body is null, the chain ends in null and the elvis reports
        // "-1".
        wrapper.getH5CallContentObject(BridgeRealNameParamsObject::class.java)?.param?.run {
            body?.let {
                realNameAuth(it) { result ->
                    result.onSuccess {
                        callback.onResult(wrapper, BridgeRealNameAuthResult("1"))
                    }
                    result.onFailure {
                        // The code and desc of the OperationRequestException become the result's
                        // rspCode and desc.
                        it as OperationRequestService.OperationRequestException
                        callback.onResult(wrapper, BridgeRealNameAuthResult("0", it.code, it.desc))
                    }
                }
            }
        } ?: callback.onResult(wrapper, BridgeRealNameAuthResult("-1"))
    }
}
