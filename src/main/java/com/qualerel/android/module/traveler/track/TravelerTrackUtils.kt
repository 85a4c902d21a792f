/*
 * Sends traveler-module tracking events: each companion function copies a TravelerTrackLabel's
 * category, action and label into a TrackEntity and puts a JSON-serialized TravelerTrackEntity in
 * its value. Both functions go through the shared singleton's track method, and a null context
 * skips tracking.
 */
package com.qualerel.android.module.traveler.track

import android.content.Context
import com.velralio.track.TrackTool
import com.velralio.track.entity.TrackEntity
import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * The private constructor leaves the companion's instance as the only way to get this class.
 */
class TravelerTrackUtils private constructor() : TrackTool {

    companion object {
        @JvmField
        val instance: TravelerTrackUtils = TravelerTrackUtils()

        /**
         * 乘机人模块通用数据打点
         *
         * @param context 上下文
         * @param label 事件
         */
        @JvmStatic
        fun trackLabel(context: Context?, label: TravelerTrackLabel): Unit? {
            // Returns null when nothing was tracked, and Unit once the event has been sent.
            context ?: return null

            TravelerTrackUtils.instance.track(
                context, TrackEntity(
                    category = label.category,
                    action = label.action,
                    label = label.label,
                    value = JsonHelper.getInstance().toJson(TravelerTrackEntity())
                )
            )
            return Unit
        }

        /**
         * 乘机人模块通用数据打点
         *
         * @param context 上下文
         * @param label 事件
         */
        @JvmStatic
        fun trackWithShip(context: Context?, label: TravelerTrackLabel, ship: String): Unit? {
            context ?: return null

            // Differs from trackLabel only in filling relationship with ship; channel and scene
            // keep their defaults.
            TravelerTrackUtils.instance.track(
                context, TrackEntity(
                    category = label.category,
                    action = label.action,
                    label = label.label,
                    value = JsonHelper.getInstance().toJson(TravelerTrackEntity(relationship = ship))
                )
            )
            return Unit
        }
    }

    /**
     * 以上下文记录一个事件
     */
    @JvmName("trackWithContext")
    fun track(context: Context, entity: TrackEntity) = context.track(entity)
}
