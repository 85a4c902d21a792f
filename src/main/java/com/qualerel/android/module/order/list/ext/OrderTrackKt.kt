/*
 * Extension helpers on OrderTrack report order-center analytics events through Track, logging each
 * one first, and look up tab names by position. trackOrderEvent and trackPhoneEvent differ only in
 * the second page identifier and the log tag.
 */
package com.qualerel.android.module.order.list.ext

import android.content.Context
import android.view.View
import com.qualerel.android.module.order.list.OrderTrack
import com.qualerel.android.module.order.list.TrackValueFormat
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

fun OrderTrack.getTrackItemName(index :Int) :String{
    // Indexes TAB_NAMES directly with no bounds check, so callers must pass a valid tab position.
    return OrderTrack.TAB_NAMES[index]
}

fun OrderTrack.trackOrderEvent(context: Context, action: String, label: String, value: String){
    LogCat.e("OrderTrack", "$action $label $value")
    Track.getInstance(context).trackPageEvent(
        "TongChengOrderCenter", "cvg2021_apppublic_ordercenter", action, label, value)
}

fun OrderTrack.trackView(view: View, action: String, label: String, value: String){
    view.context.track(action, label, value)
}

fun OrderTrack.trackPhoneEvent(context: Context, action: String, label: String, value: String){
    LogCat.e("OrderTrackPhone", "$action $label $value")
    Track.getInstance(context).trackPageEvent(
        "TongChengOrderCenter", "cvg2021_apppublic_ordercenter_phone", action, label, value)
}

fun OrderTrack.createValueFormat(): TrackValueFormat {
    return TrackValueFormat()
}
