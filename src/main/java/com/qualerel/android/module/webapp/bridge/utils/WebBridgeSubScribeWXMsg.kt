/*
 * Starts a subscription flow through SubscriptionSender, passing the sceneExtra value from the web
 * page's params. It then returns the resulting AuthorityResult to the page as a
 * SubscribeAuthCBData. The page gets a reply only through the auth listener, and only when it
 * delivers a non-null result.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.subscribe.SubscriptionSender
import com.qualerel.android.module.subscribe.entity.obj.AuthorityResult
import com.qualerel.android.module.webapp.entity.utils.cbdata.SubscribeAuthCBData
import com.qualerel.android.module.webapp.entity.utils.params.SubscribeAuthParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 订阅消息
 * WebBridgeSubScribeWXMsg
 *
*/
@TcBridge(func = "subscribe_wx_msg",obj = "_tc_ntv_util")
class WebBridgeSubScribeWXMsg : BaseBridgeFun() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContent,callBack), this, changeQuickRedirect, false, 30635, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val obj = h5CallContent.getH5CallContentObject(SubscribeAuthParamsObject::class.java)
        val resultObject : SubscribeAuthParamsObject? = obj.param
        // If param is null, no sender is created and the page receives no reply.
        if(resultObject != null){
            val subscriptionSender = SubscriptionSender(env.context)
            subscriptionSender.startSubscribe(resultObject.sceneExtra)
            // The listener keeps references to callBack and h5CallContent, so a later result is
            // still matched to this call.
            subscriptionSender.setAuthListener{ result ->
                if (PatchProxy.proxy(arrayOf<Any?>(callBack,h5CallContent,result), null, changeQuickRedirect, true, 30636, arrayOf<Class<*>>(BridgeCallBack::class.java, H5CallContentWrapper::class.java, AuthorityResult::class.java), Void.TYPE).isSupported) {
                    return@setAuthListener
                }
                // A null result sends nothing back.
                if (result != null) {
                    // The desc, status and msg fields go into the result section. The uuid goes
                    // into the response section.
                    val cbData = SubscribeAuthCBData()
                    cbData.result.desc = result.desc
                    cbData.result.status = result.status
                    cbData.result.msg = result.msg
                    cbData.response.uuid = result.uuid
                    callBack.onResult(h5CallContent, cbData)
                }
            }
        }
    }
}
