/*
 * Sends homepage analytics events. Every entry point passes through trackWithCategory, which takes
 * a page name from the context, and then through logAndTrack, which logs each call and passes it
 * to Track only when label and value are both non-empty. trackEvent and trackEventWithAction
 * unpack an EventInfo, while trackLabel and trackDefault send a null category and action.
 */
package com.qualerel.android.module.homepage.utils

import android.content.Context
import android.text.TextUtils
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

object HomeTrack {

    /** 默认label. */
    const val DEFAULT_CATEGORY = "a_3003"

    const val TYPE_SHOW = 1

    const val TYPE_CLICK = 2

    const val TYPE_CLOSE = 3

    const val TYPE_SLIDE = 4

    const val SUFFIX_SHOW = "_show"
    const val SUFFIX_CLICK = "_click"
    const val SUFFIX_CLOSE = "_close"
    const val SUFFIX_SLIDE = "_slide"

    const val LABEL_SHOW = "曝光"
    const val LABEL_CLICK = "点击"
    const val LABEL_CLOSE = "关闭"
    const val LABEL_SLIDE = "滑动"

    const val TAG = "HomeTrack"

    fun trackEvent(context: Context, eventInfo: EventInfo) {
        trackEventWithAction(context, eventInfo, null)
    }

    fun trackEventWithAction(context: Context, eventInfo: EventInfo, action: String?) {
        trackWithCategory(context, eventInfo.category, action, eventInfo.label, eventInfo.value)
    }

    fun trackLabel(context: Context, label: String?, value: String?) {
        trackWithCategory(context, null, null, label, value)
    }

    fun trackWithCategory(
        context: Context,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    ) {
        // A BaseActivity supplies its own trackPageName, and any other Context falls back to the
        // simple name of its runtime class.
        val pageName = if (context is BaseActivity) {
            context.trackPageName
        } else {
            context.javaClass.simpleName
        }
        logAndTrack(context, pageName, category, action, label, value)
    }

    fun trackDefault(context: Context, value: String?) {
        // DEFAULT_CATEGORY goes in the label slot, so the label is never empty and the event is
        // sent whenever value is non-empty.
        trackWithCategory(context, null, null, DEFAULT_CATEGORY, value)
    }

    fun logAndTrack(
        context: Context,
        pageName: String?,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    ) {
        // Logging comes before the emptiness check, so events that are skipped still appear in the
        // debug log.
        LogCat.debug(
            TAG,
            String.format(
                "pageName: %s, category: %s, action: %s, label: %s, value: %s", pageName, category, action, label, value
            )
        )
        // 为空时就不跟踪了
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            Track.getInstance(context).trackPageEvent(pageName, category, action, label, value)
        }
    }

    /**
     * label and value are non-null but may still be empty strings, in which case logAndTrack drops
     * the event.
     */
    data class EventInfo(val category: String?, val label: String, val value: String)
}
