/*
 * Reports the order's attribution data as a tracking event, but only when the stored attribution
 * list is non-empty.
 */
package com.qualerel.android.module.pay.track

import android.content.Context
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.halfscreenpay.ktx.DoElse
import com.qualerel.android.module.pay.halfscreenpay.ktx.Json
import com.qualerel.android.module.pay.halfscreenpay.ktx.NotDoElse
import com.qualerel.attribution.AttributionDataUtil

fun Context.trackOrderSource(paymentReq: PaymentReq?) {
    val hasAttribution = AttributionDataUtil.loadAttributionList().isNotEmpty()
    if (hasAttribution) {
        // A null request still fires the event, with empty strings for the project tag and order
        // id.
        trackEvent(
            "cvg2021_app_order_source",
            paymentReq?.projectTag ?: "",
            paymentReq?.orderId ?: "",
            Json.instance.toJson3(AttributionDataUtil.loadAttributionList())
        )
        NotDoElse(hasAttribution)
    } else {
        DoElse(hasAttribution)
    }
}
