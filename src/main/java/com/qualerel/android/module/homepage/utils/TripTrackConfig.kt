/*
 * Records trip-page clicks and exposures under the PAGE_NAME category. Each public method builds a
 * TripTrackEntity or a value string and calls a Context.track overload. All six interface
 * overloads are overridden, so every call leaves through the imported app.homepage.track functions
 * with this object as receiver. TrackTool's default bodies never run here.
 */
package com.qualerel.android.module.homepage.utils

import android.content.Context
import app.homepage.track.trackEntity
import app.homepage.track.trackEntityWithIndex
import app.homepage.track.trackPageEvent
import app.homepage.track.trackValueEntity
import app.homepage.track.trackValueEntityWithIndex
import app.homepage.track.trackWithSuffix

object TripTrackConfig : TrackTool {

    const val PAGE_NAME = "cvg2021_apppublic_trippage"

    /**
     * Example: stayTime "12" gives TripTrackEntity(staytime="12") with button null. With no
     * pageName the default null applies, and the call lands in the value-entity override. That
     * override passes null, PAGE_NAME, trip_backup_click, the label and the entity to
     * trackValueEntity.
     */
    fun trackBackupClick(context: Context, stayTime: String) {
        context.track(
            category = PAGE_NAME,
            action = "trip_backup_click",
            label = "收起行程点击",
            entity = TripTrackEntity(staytime = stayTime)
        )
    }

    fun trackLeftSlideClick(context: Context, stayTime: String) {
        context.track(
            category = PAGE_NAME,
            action = "trip_leftslip_click", label = "左滑离开2楼", entity = TripTrackEntity(staytime = stayTime)
        )
    }

    /**
     * An empty TripTrackEntity still carries its channel and scene; button and staytime stay null.
     */
    fun trackMoreServiceClick(context: Context) {
        context.track(
            category = PAGE_NAME,
            action = "moreservice_button_click",
            label = "右上角弹框点击",
            entity = TripTrackEntity()
        )
    }

    fun trackMoreServiceSelect(context: Context, button: String) {
        context.track(
            category = PAGE_NAME,
            action = "moreservice_list_click",
            label = "右上角弹框选择",
            entity = TripTrackEntity(button = button)
        )
    }

    fun trackTipsClick(context: Context) {
        context.track(
            category = PAGE_NAME,
            action = "tips_click",
            label = "提示弹窗点击",
            entity = TripTrackEntity()
        )
    }

    fun trackTipsShow(context: Context) {
        context.track(
            category = PAGE_NAME,
            action = "tips_show",
            label = "提示弹窗曝光",
            entity = TripTrackEntity()
        )
    }

    /**
     * Hand-writes the value with the same channel and scene as TripTrackEntity plus triptype from
     * single, so it takes the string overload and reaches trackPageEvent.
     */
    fun trackShareEntryClick(context: Context, single: String) {
        context.track(
            category = PAGE_NAME,
            action = "sharetrip_click",
            label = "行程分享入口点击",
            value = "{\"channel\":\"首页2楼\",\"scene\":\"公共\",\"triptype\":\"$single\"}"
        )
    }

    // The overrides below hand each call to the shared default tracking implementation.
    override fun Context.track(pageName: String?, entity: TrackEntity?) {
        // Overrides keep the interface's default arguments, so pageName stays null when callers
        // omit it. Inside, this is the Context and this@TripTrackConfig is the receiver of the
        // imported function.
        this@TripTrackConfig.trackEntity(this, pageName, entity)
    }

    override fun Context.track(
        pageName: String?,
        entity: TrackEntity?,
        actionType: Int
    ) {
        this@TripTrackConfig.trackEntityWithIndex(this, pageName, entity, actionType)
    }

    override fun Context.track(
        pageName: String?,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity
    ) {
        this@TripTrackConfig.trackValueEntity(this, pageName, category, action, label, entity)
    }

    override fun Context.track(
        pageName: String?,
        category: String?,
        action: String?,
        label: String?,
        entity: TrackValueDefaultEntity,
        actionType: Int
    ) {
        this@TripTrackConfig.trackValueEntityWithIndex(this, pageName, category, action, label, entity, actionType)
    }

    override fun Context.track(
        pageName: String?,
        category: String?,
        action: String?,
        label: String?,
        value: String?
    ) {
        this@TripTrackConfig.trackPageEvent(this, pageName, category, action, label, value)
    }

    override fun Context.track(
        pageName: String?,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        actionType: Int
    ) {
        this@TripTrackConfig.trackWithSuffix(this, pageName, category, action, label, value, actionType)
    }

}
