/*
 * Context extension functions that send tracking events. The overloads that take an entity unpack
 * a TrackEntity. The overloads that take an actionType decorate the action and label for show,
 * click or close. All paths end in the five-string track, which finds the page name, logs the
 * event and hands it to Track.
 */
package com.velralio.track

import android.content.Context
import android.text.TextUtils
import com.velralio.track.entity.TrackEntity
import com.qualerel.track.Track
import com.qualerel.utils.LogCat
import com.qualerel.utils.ReflectUtils

interface TrackTool {
    fun Context.track(entity: TrackEntity?) {
        // Passes a null page name, so the page is found from the Context itself.
        track(null, entity)
    }

    fun Context.track(entity: TrackEntity?, actionType: Int) {
        track(null, entity, actionType)
    }

    fun Context.track(pageName: String? = null, entity: TrackEntity?) {
        // A null entity sends nothing.
        entity ?: return
        track(
            pageName,
            entity.category, entity.action, entity.label, entity.value
        )
    }

    fun Context.track(
        pageName: String? = null,
        entity: TrackEntity?,
        actionType: Int
    ) {
        entity ?: return
        track(
            pageName,
            entity.category, entity.action, entity.label, entity.value, actionType
        )
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    ) {
        // An empty or null label drops the event before any page lookup or logging.
        if (TextUtils.isEmpty(label)) return
        // 未传页面名时，先取页面的 getTrackPageName()，再退回类名
        val page = pageName ?: ReflectUtils.invokeMethodByName(this, "getTrackPageName") as String?
        ?: this::class.java.simpleName

        val content = String.format(
            "pageName: %s, category: %s, action: %s, label: %s, value: %s",
            page,
            category,
            action,
            label,
            value
        )
        LogCat.debug(TrackConstant.LOG_TAG, content)

        // The event goes out under the page that was found, not the pageName argument, which may
        // be null.
        Track.getInstance(this).trackPageEvent(page, category, action, label, value)
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        actionType: Int
    ) {
        var mAction = action
        var mLabel = label
        // Each branch appends only to the parts that are not empty. For example, ACTION_CLICK with
        // action "book" and label "预订" gives "book_click" and "预订点击". Any other actionType leaves
        // both as they are.
        when (actionType) {
            TrackConstant.ACTION_SHOW -> {
                if (!TextUtils.isEmpty(action)) {
                    mAction = action + TrackConstant.SHOW_SUFFIX
                }
                if (!TextUtils.isEmpty(label)) {
                    mLabel = label + TrackConstant.SHOW_LABEL
                }
            }
            TrackConstant.ACTION_CLICK -> {
                if (!TextUtils.isEmpty(action)) {
                    mAction = action + TrackConstant.CLICK_SUFFIX
                }
                if (!TextUtils.isEmpty(label)) {
                    mLabel = label + TrackConstant.CLICK_LABEL
                }
            }
            TrackConstant.ACTION_CLOSE -> {
                if (!TextUtils.isEmpty(action)) {
                    mAction = action + TrackConstant.CLOSE_SUFFIX
                }
                if (!TextUtils.isEmpty(label)) {
                    mLabel = label + TrackConstant.CLOSE_LABEL
                }
            }
        }
        // Going through the five-string overload keeps its empty-label check. A label that was
        // empty stays empty after decoration, so that event is still dropped.
        track(pageName, category, mAction, mLabel, value)
    }
}
