/*
 * Reports account email-modification events to Track under one fixed page id. The Context?
 * extensions take the action and label from an EmailTrackEnum. The check-code error variants also
 * fill value with a JSON-serialized EmailCheckCodeEntity, and the two differ only in whether
 * button is set.
 */
package com.qualerel.android.module.account.email

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track

object EmailModifyTrack {

    private const val postboxPageId = "cvg2021_apppublic_postbox"

    private fun sendTrack(context: Context?, action: String?, label: String?, value: String?) {
        // A null context, or one that is not an Activity, drops the event silently, because
        // trackActivityEvent is only called with an activity.
        if (context == null) return

        (context as? Activity)?.let {
            Track.getInstance(it)
                .trackActivityEvent(it, postboxPageId, action, label, value)
        }
    }

    @JvmStatic
    fun Context?.track(enum: EmailTrackEnum, value: String? = null) = sendTrack(
        this,
        enum.action,
        enum.label,
        value
    )

    fun Context?.trackCheckCodeErrorClick(buttonName:String){
        val ete = EmailTrackEnum.CheckCodeErrorClick
        sendTrack(
            this,
            ete.action,
            ete.label,
            JsonHelper.getInstance().toJson(EmailCheckCodeEntity(
                button = buttonName
            ))
        )
    }

    fun Context?.trackCheckCodeErrorShow() {
        val ete = EmailTrackEnum.CheckCodeErrorShow
        sendTrack(
            this,
            ete.action,
            ete.label,
            JsonHelper.getInstance().toJson(EmailCheckCodeEntity())
        )
    }

    @Keep
    data class EmailCheckCodeEntity(
        val channel:String = "个人资料",
        val scene:String = "公共",
        val state:String = "-1",
        val button:String? = null
    )


}
