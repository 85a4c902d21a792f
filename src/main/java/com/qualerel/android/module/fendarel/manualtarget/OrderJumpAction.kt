/*
 * Handles the orderJump route: it reads the order id, serial id, project tag and jump URL from the
 * bridge bundle, using an empty string for each missing value. For one project tag it may replace
 * the URL, then logs it and opens it through an outer router.
 */
package com.qualerel.android.module.fendarel.manualtarget

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.LogCat

@Router(module = "orderJump", project = "orderCenter",visibility = Visibility.OUTER)
class OrderJumpAction : ContextAction() {

    override fun actEvent(context: Context, data: BridgeData?) {
        val uri = data?.bundle
        val orderId = uri?.getString("orderId")?:""
        val orderSerialId = uri?.getString("orderSerialId")?:""
        val projectTag = uri?.getString("projectTag")?:""
        var jumpUrl = uri?.getString("jumpUrl")?:""
        // Only this tag can rewrite the URL; for other tags the passed URL, even an empty one, is
        // opened as given.
        if (projectTag == "youlun") {
            // 游轮订单：跳转地址不是游轮站点时改用订单详情页
            if (!jumpUrl.startsWith("https://m.travel.example/youlun")) {
                // Empty orderId or orderSerialId values produce a URL with empty path and query
                // parts.
                jumpUrl = "https://m.travel.example/youlun/orderinfo_$orderId.html?orderSerialId=$orderSerialId&customerMobile=&isRealTimeData=1&backToOrderCenter=1&wvc3=1&memberId=tcwvmid&tcwvclogin";
            }
        }
        LogCat.debug("OrderJump","url=$jumpUrl")
        URLBridge.createOuterRouter(jumpUrl).open(context)
    }
}
