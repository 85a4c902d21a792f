/*
 * Reads and writes the dispatch fields (route, route mask, track data, redirect lifecycle and
 * wake-up type) under private Bundle keys. It also converts between a DispatchIntent and a Bundle.
 * Classes gain these extensions by implementing the interface.
 */
package com.qualerel.android.module.launch.wake

import android.content.Intent
import android.os.Bundle

interface BundleExtensions {

    /**
     * Returns null when the key is absent, because getInt alone would return 0 and hide a missing
     * type.
     */
    fun Bundle.getWakeUpType(): Int? =
        if (containsKey(WAKE_UP_TYPE_KEY)) getInt(WAKE_UP_TYPE_KEY) else null

    fun Bundle.setWakeUpType(type: Int): Bundle = apply { putInt(WAKE_UP_TYPE_KEY, type) }

    fun Bundle.route(): String? = getString(ROUTE_KEY)

    fun Bundle.setRoute(route: String): Bundle = apply { putString(ROUTE_KEY, route) }

    /**
     * A missing mask reads as 0.
     */
    fun Bundle.routeMask(): Int = getInt(ROUTE_MASK_KEY)

    fun Bundle.setRouteMask(routeMask: Int): Bundle = apply { putInt(ROUTE_MASK_KEY, routeMask) }

    fun Bundle.trackData(): TrackData? = getSerializable(TRACK_DATA_KEY) as? TrackData

    fun Bundle.setTrackData(trackData: TrackData?): Bundle =
        apply { putSerializable(TRACK_DATA_KEY, trackData) }

    /**
     * A missing key yields VALUE_NONE_REDIRECT_LIFE_CYCLE, which is -1.
     */
    fun Bundle.redirectLifeCycle(): Int =
        getInt(REDIRECT_LIFE_CYCLE_KEY, VALUE_NONE_REDIRECT_LIFE_CYCLE)

    fun Bundle.setRedirectLifeCycle(redirectType: Int?): Bundle = apply {
        // A null type is stored as -1, so reading it back gives the same result as an absent key.
        putInt(REDIRECT_LIFE_CYCLE_KEY, redirectType ?: VALUE_NONE_REDIRECT_LIFE_CYCLE)
    }

    fun Intent.dispatchIntent(): DispatchIntent? = extras?.dispatchIntent()

    // a bundle carries a dispatch intent only when a route is set
    fun Bundle.dispatchIntent(): DispatchIntent? =
        route()?.let { DispatchIntent(it, routeMask(), trackData()) }

    /**
     * Writes no redirect lifecycle. DispatchProcess adds one afterwards by chaining
     * setRedirectLifeCycle.
     */
    fun DispatchIntent.bundle(): Bundle =
        Bundle().setRoute(route).setRouteMask(routeMask).setTrackData(trackData)

    /**
     * Removes the four dispatch keys but leaves the wake-up type in place.
     */
    fun Intent.clearDispatchIntent(): Intent = apply {
        removeExtra(ROUTE_KEY)
        removeExtra(ROUTE_MASK_KEY)
        removeExtra(TRACK_DATA_KEY)
        removeExtra(REDIRECT_LIFE_CYCLE_KEY)
    }

    fun Bundle.clearDispatchIntent(): Bundle = apply {
        remove(ROUTE_KEY)
        remove(ROUTE_MASK_KEY)
        remove(TRACK_DATA_KEY)
        remove(REDIRECT_LIFE_CYCLE_KEY)
    }

    companion object {
        const val VALUE_NONE_REDIRECT_LIFE_CYCLE = -1

        private const val ROUTE_KEY = "___Route___"
        private const val ROUTE_MASK_KEY = "___RouteMask___"
        private const val TRACK_DATA_KEY = "___TrackData___"
        private const val REDIRECT_LIFE_CYCLE_KEY = "___RedirectLifeCycle___"
        private const val WAKE_UP_TYPE_KEY = "___WakeUpType___"
    }
}
