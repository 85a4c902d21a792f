/*
 * Runs third-party authorization for an H5 page and returns the resulting code. call reads the
 * callback identifiers and looks up the authorization service from the host Activity. It then
 * calls authorize with "4" and a lambda that receives a Result. On success the result string is
 * parsed into WechatAuthResult and sent with status "1"; on failure status "0" is sent. Both
 * answers go through the same callback identifiers.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import com.qualerel.android.module.account.getThirdAccountService
import com.qualerel.android.module.account.service.third.ThirdAuthorizationService
import com.qualerel.android.module.webapp.entity.utils.cbdata.WXBindAuthCBData
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.annotation.NotProguard

@TcBridge(func = "wx_bind_auth", obj = "_tc_ntv_util")
class WebBridgeWXBindAuth : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject =
            h5CallContent.getH5CallContentObject(BaseParamsObject::class.java)

        // env.context must be an Activity, or this cast throws ClassCastException.
        val activity = env.context as Activity
        // If the service lookup returns null, apply is skipped and the page never gets a callback.
        activity.getThirdAccountService<ThirdAuthorizationService>("account_third_auth")?.apply {
            authorize("4") { result ->
                result.onSuccess { thirdAccountResult ->
                    val wechatAuthResult = JsonHelper.getInstance().fromJson(
                        thirdAccountResult.string(),
                        WechatAuthResult::class.java
                    )
                    // If parsing yields null, the page receives the serialized null instead of an
                    // object with status "0".
                    val wxBindAuthCBData = if (wechatAuthResult == null) null else WXBindAuthCBData().apply { 
                        status = "1"
                        this.result = WXBindAuthCBData.WXBindAuthResult().apply { 
                            code = wechatAuthResult.code 
                        }
                    }
                    callBack.onResult(
                        h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName,
                        h5CallContentObject.param?.tagname, JsonHelper.getInstance().toJson(wxBindAuthCBData)
                    )
                }

                // Every failure is answered the same way: status "0" with no result object, and
                // the cause is discarded.
                result.onFailure {
                    callBack.onResult(
                        h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName,
                        h5CallContentObject.param?.tagname, JsonHelper.getInstance().toJson(WXBindAuthCBData().apply {
                            status = "0"
                        })
                    )
                }
            }
        }
    }

    /**
     * fromJson fills code from the JSON field of the same name.
     */
    @NotProguard
    internal data class WechatAuthResult(val code: String)
}
