/*
 * Sends order search analytics events under one order center category. One event records a click,
 * with the keyword and click type. The other records that the result page was shown, with the
 * keyword only. Each payload is serialized with toJson.
 */
package com.qualerel.android.module.order.search

import android.content.Context
import com.qualerel.android.module.order.search.ktx.toJson

object OrderSearchTrackImpl : IOrderSearchTrack<Context> {

    override fun Context.trackOrderSearch(keyword: String?, clickType: String) {
        trackEvent(
            this,
            "cvg2021_apppublic_ordercenter",
            "order_searchpage_click",
            "订单搜索点击",
            OrderSearchTrackEntity(
                    keyword = keyword,
                    clickType = clickType
                ).toJson()
        )
    }

    /**
     * The click type stays null for this event.
     */
    override fun Context.trackShowResult(keyword: String?) {
        trackEvent(
            this,
            "cvg2021_apppublic_ordercenter",
            "order_searchpageresult_show",
            "订单搜索结果页曝光",
            OrderSearchTrackEntity(
                    keyword = keyword,
                ).toJson()
        )
    }
}
