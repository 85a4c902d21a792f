/*
 * A mutable value naming a route to dispatch, its mask and optional tracking data.
 */
package com.qualerel.android.module.launch.wake

data class DispatchIntent(var route: String, var routeMask: Int, var trackData: TrackData? = null)
