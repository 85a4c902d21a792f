/*
 * Handles the set_weixin_cardcoupon bridge call by passing the whole call content to a
 * WeixinCardCouponHandler built from the env's context. This method never calls callBack itself.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.plugin.weixincardcoupon.WeixinCardCouponHandler
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 微信卡券
 */
@TcBridge(func = "set_weixin_cardcoupon", obj = "_tc_ntv_util")
class WebBridgeSetWeixinCardCoupon : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // A patch in changeQuickRedirect that supports this call takes the place of the handler.
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30616, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // A new handler is created for each call, so this class keeps no state between calls.
        WeixinCardCouponHandler(env.context).handleCardCouponCall(h5CallContent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
