/*
 * Base class for full-screen privacy dialogs that the user cannot cancel, with helpers for
 * clickable highlighted text and for event tracking. onCreate resets the immersion bar for the
 * dialog and stretches its window to fill the screen over a transparent background. setHighLight
 * turns keywords in a TextView into green links with no underline, and each link reports its index
 * and matching link. The track overloads send events to Track, and the TrackObj version files them
 * under TRACK_CATEGORY with an optional ValueObj serialized to JSON.
 */
package com.qualerel.android.module.launch.privacy

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.qualerel.android.R
import com.qualerel.immersion.ImmersionBar
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track
import com.qualerel.utils.LogCat
import com.qualerel.utils.annotation.NotProguard

abstract class PrivacyDialog (val activity: Activity): Dialog(activity,android.R.style.Theme_Holo_NoActionBar),LaunchPrivacyDialogOperation{
    var mFromLaunch = false

    fun track(label:String,value:String){
        Track.getInstance(activity).trackActivity(activity,label,value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.withDialog(activity ,this).reset()
        // The back key cannot dismiss the dialog, so it closes only through the subclass's own
        // controls.
        this.setCancelable(false)
        window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP or Gravity.CENTER
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Serialized by JsonHelper into the event value in track. When callers leave them out, the
     * defaults fill in channel and scene.
     */
    @NotProguard
    class ValueObj(
        val type: String,
        val from: String ,
        val clickcontent: String? = null,
        val channel: String = "首页",
        val scene: String ="公共",
    )

    class TrackObj(
        val action: String,
        val label: String
    )

    fun TextView.setHighLight(
        content: String,
        highLights: Array<String>,
        highLightLinks: Array<String>,
        onClick: (index: Int, link: String) -> Unit
    ) {
        /**
         * Without LinkMovementMethod, taps on the text would never reach ClickableSpan.onClick.
         */
        movementMethod = LinkMovementMethod()

        val spanableInfo = SpannableString(content)
        highLights.forEachIndexed { index, keyword ->

            val start = content.indexOf(keyword)
            val end = start + keyword.length
            // highLights and highLightLinks are paired by position, so highLightLinks must have at
            // least as many entries. For example, tapping the second keyword calls onClick(1,
            // highLightLinks[1]).
            val clickIndex = index
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick(clickIndex, highLightLinks[clickIndex])
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            val fc = resources.getColor(R.color.main_green)
            // INCLUSIVE_EXCLUSIVE spans cover exactly the characters from start up to end, which
            // is the keyword's length.
            spanableInfo.setSpan(ForegroundColorSpan(fc), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spanableInfo.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        text = spanableInfo
    }

    fun track(trackObj: TrackObj ,value: ValueObj?=null){
        LogCat.e("LaunchPrivacyDialogOperation","$TRACK_CATEGORY ${trackObj.action} ${trackObj.label} ${JsonHelper.getInstance().toJson(value)}")
        // When no ValueObj is given, the value is sent as an empty string rather than as JSON
        // null.
        Track.getInstance(activity).trackActivityEvent(activity,TRACK_CATEGORY,trackObj.action,trackObj.label, value?.let { JsonHelper.getInstance().toJson(it) } ?:"")
    }

    companion object{
        const val TRACK_CATEGORY = "cvg2021_apppublic_launch"
    }
}
