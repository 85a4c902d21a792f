package com.qualerel.android.module.homepage.utils

import android.content.Context

/**
 * Methods are Context extensions, so they can only be called where an implementation is the
 * receiver or in scope.
 */
interface TrackTool {

    /**
     * pageName defaults to null, and overriding implementations inherit that default.
     */
    fun Context.track(pageName: String? = null, entity: TrackEntity?)

    fun Context.track(pageName: String? = null, entity: TrackEntity?, actionType: Int)

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity
    )

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity,
        actionType: Int
    )

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    )

    fun Context.track(
        pageName: String? = null,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        actionType: Int
    )

}
