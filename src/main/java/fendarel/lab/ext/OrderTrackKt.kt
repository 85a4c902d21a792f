/*
 * Extension functions on OrderTrack log each action, label and value, then send them as a page
 * event through Track. The order-center and phone variants differ only in log tag and page
 * identifier, and trackView forwards to track with the view's context.
 */
package fendarel.lab.ext

import android.content.Context
import android.view.View
import com.qualerel.android.module.fendarel.lab.OrderTrack
import com.qualerel.android.module.fendarel.lab.TrackValueFormat
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

fun OrderTrack.trackOrderEvent(context: Context, action: String, label: String, value: String){
    LogCat.e("OrderTrack", "$action $label $value")
    Track.getInstance(context).trackPageEvent(
        "TongChengOrderCenter", "cvg2021_apppublic_ordercenter", action, label, value)
}

fun OrderTrack.trackView(view: View, action: String, label: String, value: String){
    track(view.context, action, label, value)
}

fun OrderTrack.trackPhoneEvent(context: Context, action: String, label: String, value: String){
    LogCat.e("OrderTrackPhone", "$action $label $value")
    Track.getInstance(context).trackPageEvent(
        "TongChengOrderCenter", "cvg2021_apppublic_ordercenter_phone", action, label, value)
}

fun OrderTrack.createValueFormat(): TrackValueFormat {
    return TrackValueFormat()
}
