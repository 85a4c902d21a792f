/*
 * Supplies default order-list tracking helpers to any implementer: each default forwards to an
 * extension function from the ext package, passing the implementing object as receiver along with
 * the Context or View and the action, label and value strings. Inside an implementer's scope,
 * context.track(...) and view.track(...) therefore resolve to these order-list event calls.
 */
package com.qualerel.android.module.order.list

import android.content.Context
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.qualerel.android.module.order.list.ext.createValueFormat
import com.qualerel.android.module.order.list.ext.getTrackItemName
import com.qualerel.android.module.order.list.ext.trackOrderEvent
import com.qualerel.android.module.order.list.ext.trackPhoneEvent
import com.qualerel.android.module.order.list.ext.trackView

interface OrderTrack {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val ORDER_CENTER_CATEGORY = "TongChengOrderCenter"
        private const val ORDER_CENTER_PAGE_ID = "cvg2021_apppublic_ordercenter"
        private const val ORDER_CENTER_PHONE_PAGE_ID = "cvg2021_apppublic_ordercenter_phone"
        val TAB_NAMES = arrayOf("全部订单","待支付","待点评","待出行")
    }

    /**
     * TAB 行为
     */
    fun tabConver(tab: Int): String = getTrackItemName(tab)

    /**
     * 订单列表打点
     */
    fun Context.track(action: String, label: String, value: String) = this@OrderTrack.trackOrderEvent(this, action, label, value)

    /**
     * Same forwarding as the Context version, except that trackView receives the View itself
     * rather than a Context.
     */
    fun View.track(action: String, label: String, value: String) = this@OrderTrack.trackView(this, action, label, value)

    /**
     * 手机号查询订单列表打点
     */
    fun Context.trackPhoneSearch(action: String, label: String, value: String) = this@OrderTrack.trackPhoneEvent(this, action, label, value)

    /**
     *获取打点Value
     */
    fun trackValue(): TrackValueFormat = createValueFormat()


}
