/*
 * Context extension overloads that all funnel into one string-valued track call. Entity overloads
 * unpack a TrackEntity, value-entity overloads turn a TrackValueDefaultEntity into a string
 * through JsonHelper, and the plain string overloads hand off to SENDER; each form comes with and
 * without an actionType.
 */
package com.qualerel.android.module.homepage.utils

import android.content.Context
import com.qualerel.lib.core.encode.json.JsonHelper

interface TrackTool {

    fun Context.track(pageName: String? = null, entity: TrackEntity?) {
        // A null entity sends nothing, and no later overload is reached.
        entity ?: return
        track(pageName, entity.category, entity.action, entity.label, entity.value)
    }

    fun Context.track(pageName: String? = null, entity: TrackEntity?, actionType: Int) {
        entity ?: return
        track(pageName, entity.category, entity.action, entity.label, entity.value, actionType)
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity
    ) {
        // The result of JsonHelper's toJson on the entity becomes the value string.
        track(pageName, category, action, label, JsonHelper.getInstance().toJson(entity))
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity,
        actionType: Int
    ) {
        track(pageName, category, action, label, JsonHelper.getInstance().toJson(entity), actionType)
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    ) {
        // with(SENDER) makes SENDER the innermost receiver, so the call resolves to its track
        // extension instead of recursing into this interface.
        with(SENDER) { this@track.track(pageName, category, action, label, value) }
    }

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        actionType: Int
    ) {
        with(SENDER) { this@track.track(pageName, category, action, label, value, actionType) }
    }
}

/** The hotel side's TrackTool does the sending: show and click suffixes, page name, Track. */
private val SENDER = object : com.velralio.track.TrackTool {}
